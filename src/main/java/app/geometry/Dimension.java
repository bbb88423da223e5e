/*
 * Holds a mutable width and height that are compared by value and printed as, for example, 4x3;
 * equals and hashCode both use the two fields.
 */
package app.geometry;

public final class Dimension {
    public int width;
    public int height;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Dimension) {
            Dimension other = (Dimension) o;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Width 2 and height 3 hash to 2*32713+3 = 65429.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    public int getHeight(){
        return height;
    }

    public int getWidth(){
        return width;
    }
    
}
