/*
 * Collects the enum types of the bus component: button colors, function buttons and favorites-tab
 * buttons, message-box kinds, buttons and results, favorite categories, map markers and
 * nearby-shop categories. Most constants carry a label string, an integer, or both.
 * TopButtonColor, FunctionButtons, FavoriteTopButtons and AroundCatagory override toString to
 * return their label, so putting one of those constants into text shows the label rather than the
 * constant name. Only FavoriteCategory and Markers expose their integer, through getValue.
 */
package com.valdelio.buscomponent;

/**
 * Bus 관련 Enum
 */

public class Enums {
    /**
     * toString returns the mixed-case name, for example "DarkBlue" for DARK_BLUE.
     */
    public enum TopButtonColor {
        DARK_GRAY("DarkGray", 0),
        DARK_BLUE("DarkBlue", 1);
        private String TypeName;
        private int Value;

        private TopButtonColor(String typeName , int value){
            this.TypeName = typeName;
            this.Value = value;
        }

        @Override
        public String toString(){
            return this.TypeName;
        }
    }

    /**
     * GetButtonName and toString return the same Korean label, for example "지도" for MAP. Value
     * follows declaration order from 0 to 9, but nothing ties the two, so reordering the constants
     * changes ordinal() and leaves Value as it is.
     */
    public enum FunctionButtons {
        REFRESH("새로고침", 0),
        FAVORITE("즐겨찾기", 1),
        MAP("지도", 2),
        BUSTIME("배차시간표", 3),
        AROUND("정류장주변정보", 4),
        TOPDOWN("상행", 5),
        DOWNTOP("하행", 6),
        HOME("처음으로", 7),
        SIGN("전광판", 8),
        THROUGH("경유노선", 9);

        private String buttonName ;
        private int Value;

        private FunctionButtons(String buttonName, int value){
            this.buttonName = buttonName;
            this.Value = value;
        }

        public String GetButtonName(){
            return this.buttonName;
        }

        @Override
        public String toString(){
            return this.buttonName;
        }
    }

    /**
     * Follows the same label pattern as FunctionButtons: the label shown for BUSSTOP is "정류장".
     */
    public enum FavoriteTopButtons{
        TOTAL("전체", 0),
        BUSSTOP("정류장", 1),
        BUSLINE("노선", 2),
        MYBI("Mybi", 3),
        MODIFY("순서변경", 4);

        private String buttonName;
        private int Value;

        private FavoriteTopButtons(String buttonName, int value){
            this.buttonName = buttonName;
            this.Value = value;
        }

        public String GetButtonName(){
            return this.buttonName;
        }

        @Override
        public String toString(){
            return this.buttonName;
        }
    }

    public enum MessageBoxType{
        CONFIRM("CONFIRM", 0),
        YES_NO("YESNO", 1),
        CONFIRM_CANCEL("CONFIRM_CANCEL", 2),
        UPDATE_DELETE("UPDATE_CANCEL", 3);

        private String key;
        private int value;

        MessageBoxType(String k, int v){
            this.key = k;
            this.value = v;
        }

    }

    public enum MessageBoxButtons{
        AboartRetryIgnore(0),
        OK(1),
        OKCancel(2),
        RetryCancel(3),
        YesNo(4),
        YesNoCancel(5);

        private int value;

        MessageBoxButtons(int v){
            this.value = v;
        }
    }

    public enum MessageBoxResult{
        None(0),
        Aboart(1),
        Retry(2),
        Ignore(3),
        Ok(4),
        Cancel(5),
        Yes(6),
        No(7);

        private int value;

        MessageBoxResult(int v){
            this.value = v;
        }
    }

    public enum DialogResult{
        POSITIVE("POSITIVE", 0),
        NAGATIVE("NAGATIVE", 1);

        private String key;
        private int value;

        DialogResult(String k, int v){
            this.key = k;
            this.value = v;
        }
    }

    /**
     * getValue gives ALL 0, BUSLINE 1 and BUSSTOP 2. This order differs from FavoriteTopButtons,
     * where BUSSTOP is 1 and BUSLINE is 2, so the two integers cannot be swapped for one another.
     */
    public enum FavoriteCategory{
        ALL(0),
        BUSLINE(1),
        BUSSTOP(2);

        private int value;

        FavoriteCategory(int v) {
            this.value = v;
        }

        public int getValue(){return this.value;}
    }

    public enum FavoriteButtonType{
        KAKAO, MODIFY, ENVIRONMENT
    }

    /**
     * getValue gives NORMAL 0 through BUS 5, in declaration order.
     */
    public enum Markers{
        NORMAL(0), START(1), TRANS(2), END(3), MYBI(4), BUS(5);

        private int value;

        Markers(int v){
            this.value = v;
        }

        public int getValue(){ return this.value;}

    }
    /**
     * getCode returns the "C01" to "C12" code, toString returns the Korean title, and getSub
     * returns extra item text. Only C11 and C12 have non-empty Sub text.
     */
    public enum AroundCatagory{
        C01("C01", "중식", ""),
        C02("C02", "치킨", ""),
        C03("C03", "피자", ""),
        C04("C04", "족발 / 보쌈", ""),
        C05("C05", "야식 / 24시", ""),
        C06("C06", "찜 / 탕", ""),
        C07("C07", "돈까스 / 회 / 일식", ""),
        C08("C08", "분식 / 한식", ""),
        C09("C09", "도시락 / 반찬", ""),
        C10("C10", "패스트푸드", ""),
        C11("C11", "생활편의", "꽃배달, 세탁, 생수, 퀵배달, 택배"),
        C12("C12", "기타", "떡, 케익, 정육, 커피, 과일");

        private String Code;
        private String Title;
        private String Sub;

        AroundCatagory(String c, String t, String s){
            this.Code = c;
            this.Title = t;
            this.Sub = s;
        }

        public String getCode(){ return this.Code;}

        @Override
        public String toString(){
            return this.Title;
        }

        public String getSub(){ return this.Sub;}
    }
}
