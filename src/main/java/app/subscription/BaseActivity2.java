/*
 * Empty AppCompatActivity base that adds no members of its own.
 */
package app.subscription;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity2 extends AppCompatActivity {
}
