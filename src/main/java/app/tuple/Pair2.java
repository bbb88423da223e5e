/*
 * Holds two public mutable int fields and an Object payload, all set by the constructor.
 */
package app.tuple;

public class Pair2 {
    public Pair2(int a,int b,Object value){
        this.first = a;
        this.second = b;
        this.value = value;
    }

    public int first;
    public int second;
    public Object value;
}
