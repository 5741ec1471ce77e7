/*
 * Holds an InputContentInfoApi and offers two implementations. PlatformImpl forwards each call to
 * a platform InputContentInfo; BaseImpl keeps the content URI, description and link URI in fields.
 * ContentCommitConnection builds the platform variant from the info it receives. BaseImpl's
 * requestPermission does nothing and its unwrap returns null, so only PlatformImpl exposes a
 * platform object.
 */
package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final InputContentInfoApi impl;

    public InputContentInfoCompat(InputContentInfoApi inputContentInfoApi) {
        impl = inputContentInfoApi;
    }

    public interface InputContentInfoApi {
        Uri getContentUri();

        void requestPermission();

        Uri getLinkUri();

        Object unwrap();

        ClipDescription getDescription();
    }

    public static final class PlatformImpl implements InputContentInfoApi {
        public final InputContentInfo inputContentInfo;

        public PlatformImpl(Object obj) {
            // The argument must be an InputContentInfo; anything else throws ClassCastException
            // here.
            inputContentInfo = (InputContentInfo) obj;
        }

        @Override
        public Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public void requestPermission() {
            inputContentInfo.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @Override
        public Object unwrap()
        {
            // Returns the same wrapped object, so a caller can hand it back to platform APIs.
            return inputContentInfo;
        }

        @Override
        public ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        public PlatformImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            // Builds a new platform object; InputContentInfo exists only from API 25, the level
            // ContentCommitConnection checks before wrapping.
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }
    }

    public static final class BaseImpl implements InputContentInfoApi {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public BaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Object unwrap() {
            // Null signals that no platform object stands behind this implementation.
            return null;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }
    }
}
