package style;

/**
 * The colours the app's wheel pickers are drawn in: divider lines, title and buttons.
 */
public class PickerStyle {
    private static final PickerStyle instance = new PickerStyle();

    public int lineColor;
    public int titleTextColor;
    public int cancelTextColor;
    public int confirmTextColor;

    public static PickerStyle getInstance() {
        return instance;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setConfirmTextColor(int color) {
        confirmTextColor = color;
    }
}
