/*
 * Serves as several transport store and JSON callbacks in one class, with kind choosing the
 * branch. For kind 0, apply queries every transport context that has at least one stored event and
 * maps the rows through the shared kind 1 instance. Any other kind takes the default branch, which
 * builds EventContext objects from those rows. decode, for kind 4, reads a filename-and-contents
 * object into FileContents and fails if either field is absent; other kinds parse a plain object.
 * extract returns a value derived from the installer package name, or an empty string.
 */
package app.core3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import deferral.DeferredSource;
import deferral.Provider;
import encoding.JsonRegistry;
import holders.AnalyticsHolder;
import jsontransform.JsonCodec;
import logging.Logger;
import priority.PriorityMapper;
import report.FileContents;
import app.core2.StringFormat;
import transport.EventContext;
import transport.EventContextImpl;
import versioning.LibraryVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StoreDispatcher implements ActionTouchListener.Transform, LibraryVersion.Mapper, DeferredSource.ProviderListener, JsonCodec.JsonDecodeFn {
   public static final StoreDispatcher contextsQuery;
   public static final StoreDispatcher eventRowMapper;
   public static final StoreDispatcher fileReader;
   public static final StoreDispatcher fileContentsReader;
   public static final StoreDispatcher contentsReader;
   public static final StoreDispatcher contentsStringReader;
   /**
    * Chooses the branch in apply and decode. Kinds other than 0 and 4 always take the default
    * branches.
    */
   public final int kind;

   @Override
   public Object apply(Object input) {
      switch(this.kind) {
      case 0:
         SQLiteDatabase database = (SQLiteDatabase)input;
         Logger queryLogger = ActionTouchListener.LOGGER;
         // The join with events plus DISTINCT keeps only contexts that have pending events, each
         // listed once even when many events share it. eventRowMapper (kind 1) falls into the
         // default branch below to turn each row into an EventContext.
         return (List)ActionTouchListener.mapCursor(
               database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]),
               eventRowMapper
            );
      default:
         Cursor cursor = (Cursor)input;
         Logger logger = ActionTouchListener.LOGGER;
         ArrayList contexts = new ArrayList();

         // Column indexes follow the SELECT order: 1 is backend_name, 2 is priority and 3 is
         // extras. Column 0, the id, is not read here.
         while(cursor.moveToNext()) {
            EventContext.Builder builder = EventContext.builder();
            builder.setBackendName(cursor.getString(1));
            builder.setPriority(PriorityMapper.fromValue(cursor.getInt(2)));
            String encodedExtras = cursor.getString(3);
            byte[] extras;
            // A null extras column stays null instead of being decoded.
            if (encodedExtras == null) {
               extras = null;
            } else {
               // Flag 0 is Base64.DEFAULT.
               extras = Base64.decode(encodedExtras, 0);
            }

            // The cast expects EventContext.builder() to return the implementation builder, whose
            // extras field is set directly.
            EventContextImpl.Builder implBuilder = (EventContextImpl.Builder)builder;
            implBuilder.extras = extras;
            contexts.add(implBuilder.build());
         }

         return contexts;
      }
   }

   @Override
   public Object decode(JsonReader reader) throws IOException {
      switch(this.kind) {
      case 4:
         // Reads an object with a filename and base64 encoded contents.
         JsonRegistry registry = JsonCodec.REGISTRY;
         reader.beginObject();
         String filename = null;
         byte[] contents = null;

         while(reader.hasNext()) {
            String name = reader.nextName();
            Objects.requireNonNull(name);
            // Fields other than filename and contents are skipped. If a name repeats, the last
            // value wins.
            if (!name.equals("filename")) {
               if (!name.equals("contents")) {
                  reader.skipValue();
               } else {
                  // Flag 2 is Base64.NO_WRAP.
                  contents = Base64.decode(reader.nextString(), 2);
                  Objects.requireNonNull(contents, "Null contents");
               }
            } else {
               filename = reader.nextString();
               Objects.requireNonNull(filename, "Null filename");
            }
         }

         reader.endObject();
         // Builds a list of the absent field names. For example, an object with contents but no
         // filename leaves " filename", and a non-empty list leads to the IllegalStateException
         // below.
         String missing = "";
         if (filename == null) {
            missing = "" + " filename";
         }

         String missingProperties = missing;
         if (contents == null) {
            missingProperties = StringFormat.concat(missing, " contents");
         }

         if (!missingProperties.isEmpty()) {
            throw new IllegalStateException(StringFormat.concat("Missing required properties:", missingProperties));
         } else {
            return new FileContents(filename, contents, null);
         }
      default:
         return JsonCodec.parseObject(reader);
      }
   }

   @Override
   public String extract(Object input) {
      Context context = (Context)input;
      String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
      // When the package manager reports no installer, the result is an empty string. Otherwise
      // the installer name is passed through FirebaseCommonRegistrar.a.
      return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
   }

   @Override
   public void onAvailable(Provider provider) {
      DeferredSource.ProviderListener<Object> listener = AnalyticsHolder.DEFAULT_LISTENER;
   }

   static {
      // Only kinds 0 and 4 select non-default branches. Kind 1 is the row mapper used by kind 0.
      contextsQuery = new StoreDispatcher(0);
      eventRowMapper = new StoreDispatcher(1);
      fileReader = new StoreDispatcher(2);
      fileContentsReader = new StoreDispatcher(3);
      contentsReader = new StoreDispatcher(4);
      contentsStringReader = new StoreDispatcher(5);
   }

   public StoreDispatcher(int kind) {
      this.kind = kind;
   }
}
