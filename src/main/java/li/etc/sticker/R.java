package li.etc.sticker;

public final class R {
    public static final class attr {
        public static final int st_close_drawable = 0x7f01005f;
        public static final int st_control_drawable = 0x7f01005e;
        public static final int st_mirror_drawable = 0x7f010060;
    }
    public static final class drawable {
        public static final int close = 0x7f020044;
        public static final int control = 0x7f020045;
        public static final int mirror = 0x7f02006c;
    }
    public static final class styleable {
        public static final int[] StickerView = {
            0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int StickerView_st_close_drawable = 1;
        public static final int StickerView_st_control_drawable = 0;
        public static final int StickerView_st_mirror_drawable = 2;
    }
}
