package net.telbelor.maestro.metronome;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int MyRelLayout=0x7f080002;
        public static final int adView=0x7f080001;
        public static final int buttonDown=0x7f080005;
        public static final int buttonTap=0x7f08000e;
        public static final int buttonUp=0x7f080006;
        public static final int checkAccent=0x7f08000b;
        public static final int menu_about=0x7f08000f;
        public static final int scrollLayout=0x7f080000;
        public static final int seekBar1=0x7f080009;
        public static final int spinnerMeasure=0x7f080007;
        public static final int textAndamento=0x7f08000a;
        public static final int textBpm=0x7f080004;
        public static final int textNumber=0x7f08000c;
        public static final int textView1=0x7f080003;
        public static final int textView3=0x7f080008;
        public static final int toggleStartStop=0x7f08000d;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class raw {
        public static final int click=0x7f040000;
        public static final int loudclick=0x7f040001;
    }
    public static final class string {
        public static final int andamentoAdagio=0x7f050005;
        public static final int andamentoAllegro=0x7f050008;
        public static final int andamentoAndante=0x7f050006;
        public static final int andamentoLarghetto=0x7f050004;
        public static final int andamentoLargo=0x7f050003;
        public static final int andamentoModerato=0x7f050007;
        public static final int andamentoPrestissimo=0x7f05000a;
        public static final int andamentoPresto=0x7f050009;
        public static final int app_name=0x7f050000;
        public static final int mainActAccentFirstBeat=0x7f050010;
        public static final int mainActBeatPerMeasure=0x7f05000f;
        public static final int mainActBeatsPerMinute=0x7f05000b;
        public static final int mainActMinus=0x7f05000d;
        public static final int mainActPlus=0x7f05000e;
        public static final int mainActTap=0x7f050011;
        public static final int mainActZero=0x7f05000c;
        public static final int menu_about=0x7f050001;
        public static final int title_activity_main=0x7f050002;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
