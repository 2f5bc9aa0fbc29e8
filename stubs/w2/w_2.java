// Stand-in for Play Billing's table of fixed results under the name the code uses.
package w2;

public final class w_2 {
    public static final f_2 f = new f_2(-2), i = new f_2(0), j = new f_2(-1), k = new f_2(-3),
            l = new f_2(-2), m = new f_2(-2), n = new f_2(-2), o = new f_2(-2);
}
