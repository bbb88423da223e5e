package com.dorvarex.velsanor.webview.title;

/**
 * A right-hand title-bar button as a page asks for it: an image (img) or a text (title, color).
 */
public class RightBtnInfo {
    public String title = "";
    public String img = "";
    public String style = "";
    /** The text colour, ARGB. */
    public int color = 0xFF000000;
    public boolean hidden = false;
    public boolean enable = true;
    public int rightBarItemImgStyle = 0;
    /** The button width in px, or a ViewGroup.LayoutParams size; 0 keeps the layout's. */
    public int width = 0;
}
