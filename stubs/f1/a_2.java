// Stand-in for the obfuscated database configuration of Room (f1.a).
package f1;

public class a_2 {
}
