/*
 * Holds static helpers with no shared state. The main one, injectMraidIntoHtml, rejects markup
 * whose html, head and body tags don't fit together, inlines the MRAID script, adds missing html
 * and head elements, and puts viewport and style tags after each head tag. The others build a
 * nine-patch drawable, combine a permission check with its app op, look up cursor columns, copy a
 * parent's hint into EditorInfo, and map an index to a type.
 */
package util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import mraid.MraidScriptResource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtils {
    /**
     * Fills an 84-byte chunk in native byte order from the four int arguments and fixed values,
     * then passes it to NinePatchDrawable with an empty padding Rect and no source name.
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources resource, Bitmap bitmap, int i, int j, int s, int l, String str) {

            final int i1 = 1;
            final int j1 = 2;
            final int j2 = 9;
            final int k1 = 84;

            ByteBuffer bytebuffer = ByteBuffer.allocate(k1);
            bytebuffer.order(ByteOrder.nativeOrder());

            bytebuffer.put(0, (byte)i1);
            bytebuffer.put(i1, (byte)j1);
            bytebuffer.put(j1, (byte)j1);
            bytebuffer.put(3, (byte)j2);
            bytebuffer.putInt(4, 0);
            bytebuffer.putInt(8, 0);
            bytebuffer.putInt(12, 0);
            bytebuffer.putInt(16, 0);
            bytebuffer.putInt(20, 0);
            bytebuffer.putInt(24, 0);
            bytebuffer.putInt(28, 0);
            bytebuffer.putInt(32, j);
            bytebuffer.putInt(36, l);
            bytebuffer.putInt(40, i);
            bytebuffer.putInt(44, s);
            bytebuffer.putInt(48, i1);
            bytebuffer.putInt(52, i1);
            bytebuffer.putInt(56, i1);
            bytebuffer.putInt(60, i1);
            bytebuffer.putInt(64, i1);
            bytebuffer.putInt(68, i1);
            bytebuffer.putInt(72, i1);
            bytebuffer.putInt(76, i1);
            bytebuffer.putInt(80, i1);

            return new NinePatchDrawable(resource, bitmap, bytebuffer.array(), new Rect(), null);
    }
    /**
     * Returns PERMISSION_DENIED when the plain permission check fails and PERMISSION_GRANTED when
     * no app op maps to the permission; otherwise the result is GRANTED only if noting the op
     * gives MODE_ALLOWED.
     */
    public static int checkPermissionOp(Context context, String permission){
        int pid=android.os.Process.myPid();
        int uid=android.os.Process.myUid();
        String pkg = context.getPackageName();
        int perm = context.checkPermission(permission, pid, uid);
        if (perm == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        // Before API 23 permissionToOp is not available, so op stays null and a granted permission
        // is reported as granted.
        String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppOpsManager.permissionToOp(permission) : null;
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        } else if (pkg == null) {
            // Without a package name, the first package sharing this uid is used; a uid with no
            // packages counts as denied.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if( (packages == null) || (packages.length <= 0) ){
                return PackageManager.PERMISSION_DENIED;
            }
            pkg = packages[0];
        }
        // -2: denied by the app op
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsMgr = context.getSystemService(AppOpsManager.class);
            // The NoThrow form returns a mode instead of throwing, so any mode other than
            // MODE_ALLOWED, such as MODE_IGNORED, maps to the same result.
            int mode = appOpsMgr.noteProxyOpNoThrow(op, pkg);
            return (mode == AppOpsManager.MODE_ALLOWED)
                    ? PackageManager.PERMISSION_GRANTED
                    : -2;
        } else {
            return -2;
        }
    }
    /**
     * Tries the plain name first, then the name in backticks, e.g. price then `price`;
     * getColumnIndexOrThrow raises IllegalArgumentException if neither exists, so a negative index
     * is never returned.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            index = cursor.getColumnIndexOrThrow(
                    '`' + columnName + '`');
        }
        return index;
    }

    /**
     * Only outAttrs changes and ic is returned as given; a null ic skips the lookup. The walk
     * stops at the first parent that is not a View or at the first WithHint, whose hint is copied
     * even if null.
     */
    public static InputConnection applyHintFromParent(InputConnection ic, EditorInfo outAttrs, View v) {
        if (ic != null) {
            if (outAttrs.hintText != null) {
                // The EditorInfo already has a hint, nothing to do.
                return ic;
            }

            // Take the hint from the nearest parent that provides one.
            ViewParent parent = v.getParent();
            while (parent instanceof View) {
                if (parent instanceof WithHint) {
                    WithHint til = (WithHint) parent;

                    CharSequence hint = til.getHint();
                    outAttrs.hintText = hint;
                    break;
                }
                parent = parent.getParent();
            }
        }

        return ic;
    }
    /**
     * Maps indexes 0 to 4 to types 1 to 5, e.g. 2 gives 3; any other index falls back to 1, the
     * same as index 0.
     */
    public static int fromIndex(int index){
        for(int type: new int[]{1,2,3,4,5}){
            // type is never 0 here, so the null branch, which would fail when unboxed for the
            // comparison, is never taken.
            if((type!=0? type-1 : null)==index){
                return type;
            }
        }
        return 1;
    }
    /**
     * Example: a bare fragment such as <div>ad</div> is wrapped in a full document, while
     * <html><body>..</body></html> only gets a head inserted before the meta and style tags are
     * added.
     */
    public static String injectMraidIntoHtml(String unencodedHtml,String mraidJs) {
        boolean containsHtml = Pattern.compile(Pattern.quote("<html"), Pattern.CASE_INSENSITIVE)
                .matcher(unencodedHtml)
                .find();
        boolean containsHead = Pattern.compile(Pattern.quote("<head"), Pattern.CASE_INSENSITIVE)
                .matcher(unencodedHtml)
                .find();
        boolean containsBody = Pattern.compile(Pattern.quote("<body"), Pattern.CASE_INSENSITIVE)
                .matcher(unencodedHtml)
                .find();


        if (!containsHtml && (containsHead || containsBody) ||
                containsHtml && !containsBody) {
            // Invalid html.
            return null;
        }
        StringBuffer sb = new StringBuffer(unencodedHtml);
        Matcher matcher = Pattern.compile(
                "<script\\s+[^>]*\\bsrc\\s*=\\s*([\"\'])mraid\\.js\\1[^>]*>\\s*</script>\\n*",
                Pattern.CASE_INSENSITIVE).matcher(sb);
        // Only the first mraid.js script tag, with any newlines after it, is replaced by an inline
        // script built from mraidJs and MraidScriptResource.script.
        if (matcher.find()) {
            String tag = StringWrap.wrap(StringJoiner.join("<script>\n", mraidJs, "\n\n"), MraidScriptResource.script, "\n</script>");
            sb.replace(matcher.start(), matcher.end(), tag);
        }

        // Add <html> and <head> where they are missing
        String lineSeparator = System.getProperty("line.separator");

        // Only markup with neither head nor body reaches this branch, since the check above
        // returned null for the rest, so the wrapped document gets exactly one head tag.
        if (!containsHtml) {
            sb.insert(0, AdError2.concatenate(
                        StringConcat.concatenate5("<html>", lineSeparator, "<head>", lineSeparator, "</head>"),
                        lineSeparator,
                        "<body><div align='center'>",
                        lineSeparator)
            );
            sb.append("</div></body>");
            sb.append(lineSeparator);
            sb.append("</html>");
        } else if (!containsHead) {
            matcher = Pattern.compile("<html[^>]*>", Pattern.CASE_INSENSITIVE).matcher(sb);
            int offset = 0;
            // find(offset) resets the matcher over the edited buffer, and matcher.end() still
            // marks the end of the tag just matched, so the search resumes past it and the
            // inserted head is never matched again.
            while (matcher.find(offset)) {
                sb.insert(matcher.end(), Strings.concatenate4(lineSeparator,
                        "<head>",
                        lineSeparator,
                        "</head>"));
                offset = matcher.end();
            }
        }

        String injection = StringWrap.wrap(StringConcat.concatenate5(
                "<style>",
                lineSeparator,
                "body { margin:0; padding:0;}",
                lineSeparator,
                "*:not(input) { -webkit-touch-callout:none; -webkit-user-select:none; -webkit-text-size-adjust:none; }")
                , lineSeparator,
                "</style>");
        matcher = Pattern.compile("<head[^>]*>", Pattern.CASE_INSENSITIVE).matcher(sb);
        int offset = 0;
        // Every head start tag, matched case-insensitively, gets the viewport meta tag and the
        // style block right after it, with the same offset handling as above.
        while (matcher.find(offset)) {
            sb.insert(matcher.end(), Strings.concatenate4(
                    lineSeparator,
                    "<meta name='viewport' content='width=device-width, initial-scale=1.0'>",
                    lineSeparator,
                    injection));

            offset = matcher.end();
        }

        return sb.toString();
    }

}
