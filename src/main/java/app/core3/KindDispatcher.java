/*
 * Acts as several unrelated callbacks in one class, with the int kind choosing what apply and
 * decode do. For kind 0, apply turns a lock timeout cause into a thrown exception. For any other
 * kind, it reads a cursor and concatenates one blob per row. extract reports the device form
 * factor from system features, then always returns a finished task holding null, and decode picks
 * between two JSON parsers. The four shared static instances are built once with kinds 2, 4, 5 and
 * 6.
 */
package app.core3;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import callbacks.CallbackRegistry;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;

import jsontransform.JsonCodec;
import locking.LockTimeoutException;
import logging.Logger;
import versioning.LibraryVersion;

public final class KindDispatcher implements ActionTouchListener.Transform, LibraryVersion.Mapper, JsonCodec.JsonDecodeFn, CallbackRegistry.Entry.ReaderFactory, SuccessContinuation {
   public static final KindDispatcher jsonFieldsReader;
   public static final KindDispatcher contentsReader;
   public static final KindDispatcher blobsReader;
   public static final KindDispatcher nullTask;
   /**
    * Fixed at construction and read on every apply and decode call, so each instance always
    * behaves as one variant.
    */
   public final int kind;

   @Override
   public Object apply(Object input) {
      switch(this.kind) {
      case 0:
         Throwable cause = (Throwable)input;
         Logger timeoutLogger = ActionTouchListener.LOGGER;
         // Kind 0 never returns a value: it always throws, with the incoming Throwable kept as the
         // cause.
         throw new LockTimeoutException("Timed out while trying to acquire the lock.", cause);
      default:
         // Joins the blob column of every row into one array.
         Cursor cursor = (Cursor)input;
         Logger logger = ActionTouchListener.LOGGER;
         ArrayList blobs = new ArrayList();

         int totalLength = 0;
         // The first pass stores each chunk and sums the lengths, so the result can be allocated
         // once at its exact size. For example, blobs of 3 and 5 bytes give an 8-byte array. An
         // empty cursor gives a zero-length array.
         while(cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            blobs.add(blob);
            totalLength += blob.length;
         }

         byte[] result = new byte[totalLength];
         int offset = 0;

         // The second pass copies chunks in row order, moving the offset on each time. In the
         // example, the 5-byte chunk starts at offset 3.
         for(int index = 0; index < blobs.size(); ++index) {
            byte[] chunk = (byte[])blobs.get(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
         }

         return result;
      }
   }

   @Override
   public String extract(Object input) {
      Context context = (Context)input;
      int sdkInt = Build.VERSION.SDK_INT;
      // The checks run in order and the first match wins, so a device reporting both television
      // and watch gives "tv". Each later feature is queried only at or above its API level (20,
      // 23, 26). When nothing matches, the result is an empty string.
      if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
         return "tv";
      } else if (sdkInt >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
         return "watch";
      } else if (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
         return "auto";
      } else {
         return sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")
            ? "embedded"
            : "";
      }
   }

   @Override
   public Task then(Object input) {
      com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResult = (com.google.firebase.remoteconfig.internal.c_2.a_2)input;
      // Completes at once with a null result, whatever fetch result arrives.
      return Tasks.forResult(null);
   }

   @Override
   public Object decode(JsonReader reader) throws IOException {
      switch(this.kind) {
      // Kind 3 parses any JSON element. Every other kind expects an object.
      case 3:
         return JsonCodec.parseElement(reader);
      default:
         return JsonCodec.parseObject(reader);
      }
   }

   static {
      // None of these shared instances uses kind 0 or 3. Those branches are reached only through
      // instances made with the public constructor.
      jsonFieldsReader = new KindDispatcher(2);
      contentsReader = new KindDispatcher(4);
      blobsReader = new KindDispatcher(5);
      nullTask = new KindDispatcher(6);
   }

   public KindDispatcher(int kind) {
      this.kind = kind;
   }
}
