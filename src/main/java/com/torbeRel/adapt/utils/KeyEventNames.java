/*
 * Maps Android key codes to their KeyEvent constant names through a SparseArray filled once when
 * the class loads. getName looks up a code and falls back to the code's decimal text when the
 * table lacks it. Entries are added almost entirely in ascending code order, from 0
 * (KEYCODE_UNKNOWN) to 219 (KEYCODE_ASSIST). That order lets SparseArray.append place each entry
 * at the end instead of searching for its slot.
 */
package com.torbeRel.adapt.utils;

import android.util.SparseArray;
import android.view.KeyEvent;

/**
 * 键码与键名的对照表，用来把键码转为可读的名称
 */
public class KeyEventNames extends KeyEvent {

    /**
     * Raw SparseArray keyed by key code. Without a type argument, get returns Object, so getName
     * casts the value back to String. Only initNames writes to this private field, and it stores
     * only Strings, so that cast always succeeds.
     */
    private static final SparseArray KEY_NAMES = new SparseArray<String>();

    /**
     * KeyEvent has no no-argument constructor, so this one passes action 0 and key code 0 to
     * satisfy it. Being protected, it keeps outside classes from creating instances; getName and
     * the table need none.
     */
    protected KeyEventNames() {
		super(0, 0);
	}

	static {
        // Runs once during class initialization, so the table is complete before any getName call
        // can read it.
        initNames();
    }

    /**
     * 返回键码对应的名称，未知键码返回其数字形式
     */
    public static String getName(int keyCode) {
        // SparseArray.get returns null for a code that was never appended, which triggers the
        // numeric fallback on the next line.
        String keyName = (String) KEY_NAMES.get(keyCode);
        // Example: getName(KeyEvent.KEYCODE_BUTTON_A) finds 96 and returns "KEYCODE_BUTTON_A".
        // getName(220), one past the last entry, returns "220", and a negative code such as -1
        // returns "-1".
        return keyName == null ? Integer.toString(keyCode) : keyName;
    }
    
    /**
     * Each entry's text is the constant's own field name, so output reads like the KeyEvent
     * source. Adding a key takes one more line. Keeping codes ascending keeps append on its fast
     * path. Appending a code that is already present replaces its name rather than adding a second
     * entry.
     */
    private static void initNames() {
        // The table starts at code 0, so getName(0) returns "KEYCODE_UNKNOWN" rather than the
        // fallback "0".
        KEY_NAMES.append(KeyEvent.KEYCODE_UNKNOWN, "KEYCODE_UNKNOWN");
        KEY_NAMES.append(KeyEvent.KEYCODE_SOFT_LEFT, "KEYCODE_SOFT_LEFT");
        KEY_NAMES.append(KeyEvent.KEYCODE_SOFT_RIGHT, "KEYCODE_SOFT_RIGHT");
        // HOME is 3 and BACK is 4, so getName(4) returns "KEYCODE_BACK".
        KEY_NAMES.append(KeyEvent.KEYCODE_HOME, "KEYCODE_HOME");
        KEY_NAMES.append(KeyEvent.KEYCODE_BACK, "KEYCODE_BACK");
        KEY_NAMES.append(KeyEvent.KEYCODE_CALL, "KEYCODE_CALL");
        KEY_NAMES.append(KeyEvent.KEYCODE_ENDCALL, "KEYCODE_ENDCALL");
        // Digit keys 0–9 hold consecutive codes 7 through 16, so this run of ten appends stays
        // ascending.
        KEY_NAMES.append(KeyEvent.KEYCODE_0, "KEYCODE_0");
        KEY_NAMES.append(KeyEvent.KEYCODE_1, "KEYCODE_1");
        KEY_NAMES.append(KeyEvent.KEYCODE_2, "KEYCODE_2");
        KEY_NAMES.append(KeyEvent.KEYCODE_3, "KEYCODE_3");
        KEY_NAMES.append(KeyEvent.KEYCODE_4, "KEYCODE_4");
        KEY_NAMES.append(KeyEvent.KEYCODE_5, "KEYCODE_5");
        KEY_NAMES.append(KeyEvent.KEYCODE_6, "KEYCODE_6");
        KEY_NAMES.append(KeyEvent.KEYCODE_7, "KEYCODE_7");
        KEY_NAMES.append(KeyEvent.KEYCODE_8, "KEYCODE_8");
        KEY_NAMES.append(KeyEvent.KEYCODE_9, "KEYCODE_9");
        KEY_NAMES.append(KeyEvent.KEYCODE_STAR, "KEYCODE_STAR");
        KEY_NAMES.append(KeyEvent.KEYCODE_POUND, "KEYCODE_POUND");
        // D-pad keys occupy codes 19–23, with DPAD_CENTER last at 23. Volume, power, camera and
        // clear follow at 24–28.
        KEY_NAMES.append(KeyEvent.KEYCODE_DPAD_UP, "KEYCODE_DPAD_UP");
        KEY_NAMES.append(KeyEvent.KEYCODE_DPAD_DOWN, "KEYCODE_DPAD_DOWN");
        KEY_NAMES.append(KeyEvent.KEYCODE_DPAD_LEFT, "KEYCODE_DPAD_LEFT");
        KEY_NAMES.append(KeyEvent.KEYCODE_DPAD_RIGHT, "KEYCODE_DPAD_RIGHT");
        KEY_NAMES.append(KeyEvent.KEYCODE_DPAD_CENTER, "KEYCODE_DPAD_CENTER");
        KEY_NAMES.append(KeyEvent.KEYCODE_VOLUME_UP, "KEYCODE_VOLUME_UP");
        KEY_NAMES.append(KeyEvent.KEYCODE_VOLUME_DOWN, "KEYCODE_VOLUME_DOWN");
        KEY_NAMES.append(KeyEvent.KEYCODE_POWER, "KEYCODE_POWER");
        KEY_NAMES.append(KeyEvent.KEYCODE_CAMERA, "KEYCODE_CAMERA");
        KEY_NAMES.append(KeyEvent.KEYCODE_CLEAR, "KEYCODE_CLEAR");
        // Letters A to Z are codes 29 through 54; for example getName(KeyEvent.KEYCODE_Q) resolves
        // 45 to "KEYCODE_Q".
        KEY_NAMES.append(KeyEvent.KEYCODE_A, "KEYCODE_A");
        KEY_NAMES.append(KeyEvent.KEYCODE_B, "KEYCODE_B");
        KEY_NAMES.append(KeyEvent.KEYCODE_C, "KEYCODE_C");
        KEY_NAMES.append(KeyEvent.KEYCODE_D, "KEYCODE_D");
        KEY_NAMES.append(KeyEvent.KEYCODE_E, "KEYCODE_E");
        KEY_NAMES.append(KeyEvent.KEYCODE_F, "KEYCODE_F");
        KEY_NAMES.append(KeyEvent.KEYCODE_G, "KEYCODE_G");
        KEY_NAMES.append(KeyEvent.KEYCODE_H, "KEYCODE_H");
        KEY_NAMES.append(KeyEvent.KEYCODE_I, "KEYCODE_I");
        KEY_NAMES.append(KeyEvent.KEYCODE_J, "KEYCODE_J");
        KEY_NAMES.append(KeyEvent.KEYCODE_K, "KEYCODE_K");
        KEY_NAMES.append(KeyEvent.KEYCODE_L, "KEYCODE_L");
        KEY_NAMES.append(KeyEvent.KEYCODE_M, "KEYCODE_M");
        KEY_NAMES.append(KeyEvent.KEYCODE_N, "KEYCODE_N");
        KEY_NAMES.append(KeyEvent.KEYCODE_O, "KEYCODE_O");
        KEY_NAMES.append(KeyEvent.KEYCODE_P, "KEYCODE_P");
        KEY_NAMES.append(KeyEvent.KEYCODE_Q, "KEYCODE_Q");
        KEY_NAMES.append(KeyEvent.KEYCODE_R, "KEYCODE_R");
        KEY_NAMES.append(KeyEvent.KEYCODE_S, "KEYCODE_S");
        KEY_NAMES.append(KeyEvent.KEYCODE_T, "KEYCODE_T");
        KEY_NAMES.append(KeyEvent.KEYCODE_U, "KEYCODE_U");
        KEY_NAMES.append(KeyEvent.KEYCODE_V, "KEYCODE_V");
        KEY_NAMES.append(KeyEvent.KEYCODE_W, "KEYCODE_W");
        KEY_NAMES.append(KeyEvent.KEYCODE_X, "KEYCODE_X");
        KEY_NAMES.append(KeyEvent.KEYCODE_Y, "KEYCODE_Y");
        KEY_NAMES.append(KeyEvent.KEYCODE_Z, "KEYCODE_Z");
        // COMMA and PERIOD are 55 and 56, just after the last letter.
        KEY_NAMES.append(KeyEvent.KEYCODE_COMMA, "KEYCODE_COMMA");
        KEY_NAMES.append(KeyEvent.KEYCODE_PERIOD, "KEYCODE_PERIOD");
        // ALT_LEFT and ALT_RIGHT are 57 and 58, SHIFT_LEFT and SHIFT_RIGHT are 59 and 60, and TAB,
        // SPACE and SYM are 61–63.
        KEY_NAMES.append(KeyEvent.KEYCODE_ALT_LEFT, "KEYCODE_ALT_LEFT");
        KEY_NAMES.append(KeyEvent.KEYCODE_ALT_RIGHT, "KEYCODE_ALT_RIGHT");
        KEY_NAMES.append(KeyEvent.KEYCODE_SHIFT_LEFT, "KEYCODE_SHIFT_LEFT");
        KEY_NAMES.append(KeyEvent.KEYCODE_SHIFT_RIGHT, "KEYCODE_SHIFT_RIGHT");
        KEY_NAMES.append(KeyEvent.KEYCODE_TAB, "KEYCODE_TAB");
        KEY_NAMES.append(KeyEvent.KEYCODE_SPACE, "KEYCODE_SPACE");
        KEY_NAMES.append(KeyEvent.KEYCODE_SYM, "KEYCODE_SYM");
        KEY_NAMES.append(KeyEvent.KEYCODE_EXPLORER, "KEYCODE_EXPLORER");
        KEY_NAMES.append(KeyEvent.KEYCODE_ENVELOPE, "KEYCODE_ENVELOPE");
        // ENTER (66) through SEARCH (84) cover editing, symbol and system keys. PLUS at 81 sits
        // between FOCUS (80) and MENU (82).
        KEY_NAMES.append(KeyEvent.KEYCODE_ENTER, "KEYCODE_ENTER");
        KEY_NAMES.append(KeyEvent.KEYCODE_DEL, "KEYCODE_DEL");
        KEY_NAMES.append(KeyEvent.KEYCODE_GRAVE, "KEYCODE_GRAVE");
        KEY_NAMES.append(KeyEvent.KEYCODE_MINUS, "KEYCODE_MINUS");
        KEY_NAMES.append(KeyEvent.KEYCODE_EQUALS, "KEYCODE_EQUALS");
        KEY_NAMES.append(KeyEvent.KEYCODE_LEFT_BRACKET, "KEYCODE_LEFT_BRACKET");
        KEY_NAMES.append(KeyEvent.KEYCODE_RIGHT_BRACKET, "KEYCODE_RIGHT_BRACKET");
        KEY_NAMES.append(KeyEvent.KEYCODE_BACKSLASH, "KEYCODE_BACKSLASH");
        KEY_NAMES.append(KeyEvent.KEYCODE_SEMICOLON, "KEYCODE_SEMICOLON");
        KEY_NAMES.append(KeyEvent.KEYCODE_APOSTROPHE, "KEYCODE_APOSTROPHE");
        KEY_NAMES.append(KeyEvent.KEYCODE_SLASH, "KEYCODE_SLASH");
        KEY_NAMES.append(KeyEvent.KEYCODE_AT, "KEYCODE_AT");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUM, "KEYCODE_NUM");
        KEY_NAMES.append(KeyEvent.KEYCODE_HEADSETHOOK, "KEYCODE_HEADSETHOOK");
        KEY_NAMES.append(KeyEvent.KEYCODE_FOCUS, "KEYCODE_FOCUS");
        KEY_NAMES.append(KeyEvent.KEYCODE_PLUS, "KEYCODE_PLUS");
        KEY_NAMES.append(KeyEvent.KEYCODE_MENU, "KEYCODE_MENU");
        KEY_NAMES.append(KeyEvent.KEYCODE_NOTIFICATION, "KEYCODE_NOTIFICATION");
        KEY_NAMES.append(KeyEvent.KEYCODE_SEARCH, "KEYCODE_SEARCH");
        // Media transport keys run from PLAY_PAUSE at 85 to FAST_FORWARD at 90. MUTE, PAGE_UP and
        // PAGE_DOWN follow at 91–93.
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "KEYCODE_MEDIA_PLAY_PAUSE");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_STOP, "KEYCODE_MEDIA_STOP");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_NEXT, "KEYCODE_MEDIA_NEXT");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_PREVIOUS, "KEYCODE_MEDIA_PREVIOUS");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_REWIND, "KEYCODE_MEDIA_REWIND");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, "KEYCODE_MEDIA_FAST_FORWARD");
        KEY_NAMES.append(KeyEvent.KEYCODE_MUTE, "KEYCODE_MUTE");
        KEY_NAMES.append(KeyEvent.KEYCODE_PAGE_UP, "KEYCODE_PAGE_UP");
        KEY_NAMES.append(KeyEvent.KEYCODE_PAGE_DOWN, "KEYCODE_PAGE_DOWN");
        KEY_NAMES.append(KeyEvent.KEYCODE_PICTSYMBOLS, "KEYCODE_PICTSYMBOLS");
        KEY_NAMES.append(KeyEvent.KEYCODE_SWITCH_CHARSET, "KEYCODE_SWITCH_CHARSET");
        // Gamepad buttons span 96 (BUTTON_A) to 110 (BUTTON_MODE), so getName(108) returns
        // "KEYCODE_BUTTON_START".
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_A, "KEYCODE_BUTTON_A");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_B, "KEYCODE_BUTTON_B");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_C, "KEYCODE_BUTTON_C");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_X, "KEYCODE_BUTTON_X");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_Y, "KEYCODE_BUTTON_Y");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_Z, "KEYCODE_BUTTON_Z");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_L1, "KEYCODE_BUTTON_L1");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_R1, "KEYCODE_BUTTON_R1");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_L2, "KEYCODE_BUTTON_L2");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_R2, "KEYCODE_BUTTON_R2");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_THUMBL, "KEYCODE_BUTTON_THUMBL");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_THUMBR, "KEYCODE_BUTTON_THUMBR");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_START, "KEYCODE_BUTTON_START");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_SELECT, "KEYCODE_BUTTON_SELECT");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_MODE, "KEYCODE_BUTTON_MODE");
        // Keyboard control keys run from ESCAPE (111) to INSERT (124). FORWARD and the extra media
        // keys follow, up to MEDIA_RECORD at 130.
        KEY_NAMES.append(KeyEvent.KEYCODE_ESCAPE, "KEYCODE_ESCAPE");
        KEY_NAMES.append(KeyEvent.KEYCODE_FORWARD_DEL, "KEYCODE_FORWARD_DEL");
        // CTRL_LEFT/CTRL_RIGHT (113, 114), CAPS_LOCK/SCROLL_LOCK (115, 116) and
        // META_LEFT/META_RIGHT (117, 118) keep the ascending run going.
        KEY_NAMES.append(KeyEvent.KEYCODE_CTRL_LEFT, "KEYCODE_CTRL_LEFT");
        KEY_NAMES.append(KeyEvent.KEYCODE_CTRL_RIGHT, "KEYCODE_CTRL_RIGHT");
        KEY_NAMES.append(KeyEvent.KEYCODE_CAPS_LOCK, "KEYCODE_CAPS_LOCK");
        KEY_NAMES.append(KeyEvent.KEYCODE_SCROLL_LOCK, "KEYCODE_SCROLL_LOCK");
        KEY_NAMES.append(KeyEvent.KEYCODE_META_LEFT, "KEYCODE_META_LEFT");
        KEY_NAMES.append(KeyEvent.KEYCODE_META_RIGHT, "KEYCODE_META_RIGHT");
        KEY_NAMES.append(KeyEvent.KEYCODE_FUNCTION, "KEYCODE_FUNCTION");
        KEY_NAMES.append(KeyEvent.KEYCODE_SYSRQ, "KEYCODE_SYSRQ");
        KEY_NAMES.append(KeyEvent.KEYCODE_BREAK, "KEYCODE_BREAK");
        KEY_NAMES.append(KeyEvent.KEYCODE_MOVE_HOME, "KEYCODE_MOVE_HOME");
        KEY_NAMES.append(KeyEvent.KEYCODE_MOVE_END, "KEYCODE_MOVE_END");
        KEY_NAMES.append(KeyEvent.KEYCODE_INSERT, "KEYCODE_INSERT");
        KEY_NAMES.append(KeyEvent.KEYCODE_FORWARD, "KEYCODE_FORWARD");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_PLAY, "KEYCODE_MEDIA_PLAY");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_PAUSE, "KEYCODE_MEDIA_PAUSE");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_CLOSE, "KEYCODE_MEDIA_CLOSE");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_EJECT, "KEYCODE_MEDIA_EJECT");
        KEY_NAMES.append(KeyEvent.KEYCODE_MEDIA_RECORD, "KEYCODE_MEDIA_RECORD");
        // Function keys F1–F12 are codes 131 through 142, so getName(135) returns "KEYCODE_F5".
        KEY_NAMES.append(KeyEvent.KEYCODE_F1, "KEYCODE_F1");
        KEY_NAMES.append(KeyEvent.KEYCODE_F2, "KEYCODE_F2");
        KEY_NAMES.append(KeyEvent.KEYCODE_F3, "KEYCODE_F3");
        KEY_NAMES.append(KeyEvent.KEYCODE_F4, "KEYCODE_F4");
        KEY_NAMES.append(KeyEvent.KEYCODE_F5, "KEYCODE_F5");
        KEY_NAMES.append(KeyEvent.KEYCODE_F6, "KEYCODE_F6");
        KEY_NAMES.append(KeyEvent.KEYCODE_F7, "KEYCODE_F7");
        KEY_NAMES.append(KeyEvent.KEYCODE_F8, "KEYCODE_F8");
        KEY_NAMES.append(KeyEvent.KEYCODE_F9, "KEYCODE_F9");
        KEY_NAMES.append(KeyEvent.KEYCODE_F10, "KEYCODE_F10");
        KEY_NAMES.append(KeyEvent.KEYCODE_F11, "KEYCODE_F11");
        KEY_NAMES.append(KeyEvent.KEYCODE_F12, "KEYCODE_F12");
        // NUM_LOCK is 143 and the numpad digits follow at 144–153.
        KEY_NAMES.append(KeyEvent.KEYCODE_NUM_LOCK, "KEYCODE_NUM_LOCK");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_0, "KEYCODE_NUMPAD_0");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_1, "KEYCODE_NUMPAD_1");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_2, "KEYCODE_NUMPAD_2");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_3, "KEYCODE_NUMPAD_3");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_4, "KEYCODE_NUMPAD_4");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_5, "KEYCODE_NUMPAD_5");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_6, "KEYCODE_NUMPAD_6");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_7, "KEYCODE_NUMPAD_7");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_8, "KEYCODE_NUMPAD_8");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_9, "KEYCODE_NUMPAD_9");
        // Numpad operators and punctuation run from NUMPAD_DIVIDE at 154 to NUMPAD_RIGHT_PAREN at
        // 163.
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_DIVIDE, "KEYCODE_NUMPAD_DIVIDE");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "KEYCODE_NUMPAD_MULTIPLY");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, "KEYCODE_NUMPAD_SUBTRACT");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_ADD, "KEYCODE_NUMPAD_ADD");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_DOT, "KEYCODE_NUMPAD_DOT");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_COMMA, "KEYCODE_NUMPAD_COMMA");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_ENTER, "KEYCODE_NUMPAD_ENTER");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_EQUALS, "KEYCODE_NUMPAD_EQUALS");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN, "KEYCODE_NUMPAD_LEFT_PAREN");
        KEY_NAMES.append(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN, "KEYCODE_NUMPAD_RIGHT_PAREN");
        // Codes 164–178 cover volume mute, info, channel, zoom and TV keys in ascending order,
        // ending with TV_POWER (177) and TV_INPUT (178).
        KEY_NAMES.append(KeyEvent.KEYCODE_VOLUME_MUTE, "KEYCODE_VOLUME_MUTE");
        KEY_NAMES.append(KeyEvent.KEYCODE_INFO, "KEYCODE_INFO");
        KEY_NAMES.append(KeyEvent.KEYCODE_CHANNEL_UP, "KEYCODE_CHANNEL_UP");
        KEY_NAMES.append(KeyEvent.KEYCODE_CHANNEL_DOWN, "KEYCODE_CHANNEL_DOWN");
        KEY_NAMES.append(KeyEvent.KEYCODE_ZOOM_IN, "KEYCODE_ZOOM_IN");
        KEY_NAMES.append(KeyEvent.KEYCODE_ZOOM_OUT, "KEYCODE_ZOOM_OUT");
        KEY_NAMES.append(KeyEvent.KEYCODE_TV, "KEYCODE_TV");
        KEY_NAMES.append(KeyEvent.KEYCODE_WINDOW, "KEYCODE_WINDOW");
        KEY_NAMES.append(KeyEvent.KEYCODE_GUIDE, "KEYCODE_GUIDE");
        KEY_NAMES.append(KeyEvent.KEYCODE_DVR, "KEYCODE_DVR");
        KEY_NAMES.append(KeyEvent.KEYCODE_BOOKMARK, "KEYCODE_BOOKMARK");
        KEY_NAMES.append(KeyEvent.KEYCODE_CAPTIONS, "KEYCODE_CAPTIONS");
        KEY_NAMES.append(KeyEvent.KEYCODE_SETTINGS, "KEYCODE_SETTINGS");
        KEY_NAMES.append(KeyEvent.KEYCODE_TV_POWER, "KEYCODE_TV_POWER");
        KEY_NAMES.append(KeyEvent.KEYCODE_TV_INPUT, "KEYCODE_TV_INPUT");
        // STB_INPUT (180) is appended before STB_POWER (179). Because 179 is lower than the last
        // key, append falls back to a sorted insert for it, so getName still finds both codes.
        KEY_NAMES.append(KeyEvent.KEYCODE_STB_INPUT, "KEYCODE_STB_INPUT");
        KEY_NAMES.append(KeyEvent.KEYCODE_STB_POWER, "KEYCODE_STB_POWER");
        // From AVR_POWER (181) the order is ascending again, and later entries return to the
        // append-at-end path.
        KEY_NAMES.append(KeyEvent.KEYCODE_AVR_POWER, "KEYCODE_AVR_POWER");
        KEY_NAMES.append(KeyEvent.KEYCODE_AVR_INPUT, "KEYCODE_AVR_INPUT");
        // The four PROG_RED to PROG_BLUE keys are 183–186, and APP_SWITCH is 187.
        KEY_NAMES.append(KeyEvent.KEYCODE_PROG_RED, "KEYCODE_PROG_RED");
        KEY_NAMES.append(KeyEvent.KEYCODE_PROG_GREEN, "KEYCODE_PROG_GREEN");
        KEY_NAMES.append(KeyEvent.KEYCODE_PROG_YELLOW, "KEYCODE_PROG_YELLOW");
        KEY_NAMES.append(KeyEvent.KEYCODE_PROG_BLUE, "KEYCODE_PROG_BLUE");
        KEY_NAMES.append(KeyEvent.KEYCODE_APP_SWITCH, "KEYCODE_APP_SWITCH");
        // Generic gamepad buttons BUTTON_1 to BUTTON_16 take codes 188 through 203; getName(195)
        // returns "KEYCODE_BUTTON_8".
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_1, "KEYCODE_BUTTON_1");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_2, "KEYCODE_BUTTON_2");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_3, "KEYCODE_BUTTON_3");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_4, "KEYCODE_BUTTON_4");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_5, "KEYCODE_BUTTON_5");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_6, "KEYCODE_BUTTON_6");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_7, "KEYCODE_BUTTON_7");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_8, "KEYCODE_BUTTON_8");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_9, "KEYCODE_BUTTON_9");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_10, "KEYCODE_BUTTON_10");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_11, "KEYCODE_BUTTON_11");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_12, "KEYCODE_BUTTON_12");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_13, "KEYCODE_BUTTON_13");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_14, "KEYCODE_BUTTON_14");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_15, "KEYCODE_BUTTON_15");
        KEY_NAMES.append(KeyEvent.KEYCODE_BUTTON_16, "KEYCODE_BUTTON_16");
        // LANGUAGE_SWITCH through CALCULATOR are codes 204–210.
        KEY_NAMES.append(KeyEvent.KEYCODE_LANGUAGE_SWITCH, "KEYCODE_LANGUAGE_SWITCH");
        KEY_NAMES.append(KeyEvent.KEYCODE_MANNER_MODE, "KEYCODE_MANNER_MODE");
        KEY_NAMES.append(KeyEvent.KEYCODE_3D_MODE, "KEYCODE_3D_MODE");
        KEY_NAMES.append(KeyEvent.KEYCODE_CONTACTS, "KEYCODE_CONTACTS");
        KEY_NAMES.append(KeyEvent.KEYCODE_CALENDAR, "KEYCODE_CALENDAR");
        KEY_NAMES.append(KeyEvent.KEYCODE_MUSIC, "KEYCODE_MUSIC");
        KEY_NAMES.append(KeyEvent.KEYCODE_CALCULATOR, "KEYCODE_CALCULATOR");
        // Japanese input keys occupy 211 (ZENKAKU_HANKAKU) through 218 (KANA).
        KEY_NAMES.append(KeyEvent.KEYCODE_ZENKAKU_HANKAKU, "KEYCODE_ZENKAKU_HANKAKU");
        KEY_NAMES.append(KeyEvent.KEYCODE_EISU, "KEYCODE_EISU");
        KEY_NAMES.append(KeyEvent.KEYCODE_MUHENKAN, "KEYCODE_MUHENKAN");
        KEY_NAMES.append(KeyEvent.KEYCODE_HENKAN, "KEYCODE_HENKAN");
        KEY_NAMES.append(KeyEvent.KEYCODE_KATAKANA_HIRAGANA, "KEYCODE_KATAKANA_HIRAGANA");
        KEY_NAMES.append(KeyEvent.KEYCODE_YEN, "KEYCODE_YEN");
        KEY_NAMES.append(KeyEvent.KEYCODE_RO, "KEYCODE_RO");
        KEY_NAMES.append(KeyEvent.KEYCODE_KANA, "KEYCODE_KANA");
        // ASSIST at 219 is the highest code in the table; getName returns any larger key code as
        // its number in text.
        KEY_NAMES.append(KeyEvent.KEYCODE_ASSIST, "KEYCODE_ASSIST");
    }
}
