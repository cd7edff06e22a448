// Stand-in for the bar chart library's bar model: a value, a colour and a tag.
package me.ithebk.barchart;

public class a_2 {

    private int value;
    private int color;
    private Object tag;

    // Value.
    public void a(int value) {
        this.value = value;
    }

    // Colour.
    public void b(int color) {
        this.color = color;
    }

    // Tag.
    public void a(Object tag) {
        this.tag = tag;
    }

    int getValue() {
        return value;
    }

    int getColor() {
        return color;
    }
}
