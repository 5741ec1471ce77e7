/*
 * Forwards most of a Dialog's content, title, view lookup, menu and lifecycle work to a LogUtil
 * delegate. The delegate is built by getDelegate on first use, which happens in the constructor,
 * where it also receives setTheme and onCreate(null). Key events go through KeyEventDispatcher
 * with keyListener, which leads back to the base Dialog dispatch. setTitle updates both the base
 * dialog and the delegate, while the support action mode callbacks do nothing.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrara.botoko.R;

import actions.ActionMode;
import ui.animation.KeyEventDispatcher;

public class DelegatingDialog extends Dialog implements ExtraTracker {
    
    public LogUtil delegate;
 
    /**
     * Gives KeyEventDispatcher a route to the base Dialog dispatch; if this callback called
     * dispatchKeyEvent instead, it would enter the override below and go through the dispatcher
     * again.
     */
    public final KeyEventDispatcher.KeyEventCallback keyListener = new KeyEventDispatcher.KeyEventCallback() {
      @Override
      public boolean onKeyEvent(KeyEvent event) {
        return superDispatchKeyEvent(event);
      }
    };
  
    /**
     * A theme id of 0 falls back to the theme's {@code dialogTheme} attribute.
     */
    public DelegatingDialog(Context context, int themeResId) {
      // Resolves the theme the same way for Dialog and delegate: a nonzero themeResId is used as
      // is, and 0 becomes the resourceId found for R.attr.dialogTheme in the context's theme.
      super(context, themeResId == 0 ? resolveDialogTheme(context) : themeResId);

      getDelegate().setTheme(themeResId == 0 ? resolveDialogTheme(context) : themeResId);
      getDelegate().onCreate(null);
    }
 
    private static int resolveDialogTheme(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
        return outValue.resourceId;
    }
    
    /**
     * The first call, made from the constructor, creates LogUtilImpl with this dialog passed
     * twice; later calls return that same instance unless the public field is reassigned.
     */
    public LogUtil getDelegate() {

    if (delegate == null) {
      delegate = new LogUtilImpl(getContext(), getWindow(), this, this);
    }
    return delegate;
  } 
 
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    } 

    /** Used for accessing `dispatchKeyEvent` from the dialog's event callbacks. */
    public boolean superDispatchKeyEvent(KeyEvent event) {
      return super.dispatchKeyEvent(event);
    } 

    @Override
    public void dismiss() {
        // Dismisses the base dialog first and only then tells the delegate, so onDismissed follows
        // the dismissal.
        super.dismiss();
        getDelegate().onDismissed();
    } 

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
  
        View decor = getWindow().getDecorView();
        return KeyEventDispatcher.dispatchKeyEvent(keyListener, decor, this, event);
       
    } 

    @Override
    public <T extends View> T findViewById(int id) {
        return getDelegate().findViewById(id);
    } 

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().onInvalidateOptionsMenu();
    } 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegate is notified on both sides of Dialog.onCreate: onPreCreate before it, then
        // onCreate with the same savedInstanceState after it.
        getDelegate().onPreCreate();
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    } 

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStopped();
    } 

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentViewResource(layoutResID);
    } 

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().setTitleText(title);
    } 

    @Override
    public void setContentView(View view) {
        getDelegate().setContentViewView(view);
    } 

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentViewWithParams(view, params);
    } 

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The delegate gets the resolved string rather than the resource id.
        getDelegate().setTitleText(getContext().getString(titleId));
    } 

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    } 

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    } 

    /**
     * Returns null for every callback, and the two action mode callbacks above ignore their mode.
     */
    @Override
    public ActionMode onWindowStartingSupportActionMode(
        ActionMode.Callback callback) {
        return null;
    } 
}
