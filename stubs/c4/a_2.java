// Stand-in for the Mobile Ads SDK's listener interface.
package c4;

public interface a_2 {
}
