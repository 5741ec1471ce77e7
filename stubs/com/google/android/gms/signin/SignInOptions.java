/* Stand-in for Play services base and sign-in (not served; minified names): only the members app/tasks/TaskRunnable uses. */
package com.google.android.gms.signin;

/** Sign-in options. */
public class SignInOptions {
}
