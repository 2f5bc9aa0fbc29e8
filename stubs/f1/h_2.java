// Stand-in for the obfuscated RoomDatabase of Room (f1.h): its open helper and thread checks.
package f1;

public class h_2 {
    public i1.c_2 c;

    public void a() {
    }

    public void b() {
    }
}
