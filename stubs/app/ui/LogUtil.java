/* The renamed names of appcompat/AndroidX types (served) that app/ui/DelegatingDialog, a copy of AppCompatDialog, uses; they hand on to the served classes. */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** What a dialog hands to its appcompat delegate (AppCompatDelegate, under the copy's member names). */
public abstract class LogUtil {
    public abstract void setTheme(int themeResId);

    public abstract void onPreCreate();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract void onDismissed();

    public abstract <T extends View> T findViewById(int id);

    public abstract void onInvalidateOptionsMenu();

    public abstract void onStopped();

    public abstract void setContentViewResource(int layoutResId);

    public abstract void setContentViewView(View view);

    public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

    public abstract void setTitleText(CharSequence title);
}
