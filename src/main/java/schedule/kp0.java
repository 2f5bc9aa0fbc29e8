package schedule;

public final class kp0 {
    public static void a(String msg) {
        Logger.log(msg);
    }
}
