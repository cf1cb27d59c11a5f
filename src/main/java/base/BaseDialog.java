/*
 * Splits Dialog creation into two hooks, both empty by default. The framework's onCreate(Bundle)
 * calls them once, after the base class has run.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog whose subclass builds its views in onCreate() and sets their listeners in
 * initListeners(), which runs after it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the no-argument overload, not this method again.
        onCreate();
        initListeners();
    }

    public void onCreate() {
    }

    public void initListeners() {
    }
}
