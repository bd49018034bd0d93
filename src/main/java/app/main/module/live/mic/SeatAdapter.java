package app.main.module.live.mic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.rabbitapp.R;
import com.dalretec.rabbitapp.module.audio.WaveView;
import com.pingan.baselibs.utils.image.ImageLoader;

import lib.model.data.entity.model.live.seat.SeatInfo;

/**
 * A voice room's 8 mic seats: the user on a taken seat, a lock on a locked one, else its number.
 * A tap on the seat reaches the item child listener.
 */
public class SeatAdapter extends BaseQuickAdapter<SeatInfo, BaseViewHolder> {

    public SeatAdapter() {
        super(R.layout.item_live_top_seat);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatInfo item) {
        helper.addOnClickListener(R.id.rl_seat);
        boolean taken = item.status == 1 && item.user != null;
        helper.setText(R.id.tv_seat, item.status == 3 ? "已锁定" : String.format("%s号麦", item.position));
        helper.setText(R.id.tv_nick, taken ? item.user.nickname : "");
        if (taken) {
            ImageLoader.load(item.user.avatar, helper.<android.widget.ImageView>getView(R.id.iv_seat));
        } else {
            helper.setImageResource(R.id.iv_seat, item.status == 3 ? R.drawable.ic_club_seat_lock : R.drawable.ic_live_seat_def);
        }
        updateWave(helper, item);
    }

    private void updateWave(BaseViewHolder helper, SeatInfo item) {
        WaveView wave = helper.getView(R.id.wave);
        wave.setVisibility(item.volume > 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        if (item.volume > 0) wave.showWave(item.volume);
    }
}
