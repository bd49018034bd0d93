package base;

/**
 * A presenter's view (BaseView) under the name the callback contracts (FreeVideoView, MineView,
 * NoticeView, RecentContactView) extend.
 */
public interface GiftShellCache extends BaseView {
}
