// Stand-in for the obfuscated FrameworkSQLiteProgram of androidx.sqlite (j1.d): the bind calls.
package j1;

public interface d_2 {
    void a(byte[] value, int index);

    void b(double value, int index);

    void c(int index, long value);

    void d(int index);

    void g(int index, String value);
}
