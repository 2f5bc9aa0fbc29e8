/*
 * Passes the incoming context through LocaleUtils.wrapContext before the superclass attaches it;
 * the method is final, so subclasses cannot skip the wrapping.
 */
package app.actions;

import android.content.Context;

import app.subscription.FloatingTimerActivity;
import util.LocaleUtils;

/** 支持本地化的基类：注入本地化后的上下文。 */
public abstract class LocaleAwareActivity extends FloatingTimerActivity {
  @Override
  public final void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleUtils.wrapContext(newBase));
  }
}
