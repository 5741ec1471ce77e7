/*
 * A growable list of float values stored unboxed in array b, with c counting the live slots
 * b[0..c); capacity may exceed c. It exposes the boxed List API from MutableListBase, boxing on
 * get, remove and set and unboxing on add and set. Every mutating method calls ensureMutable
 * before changing anything. add(int), addAll, remove and removeRange bump modCount, and addAll
 * copies raw arrays when both sides are FloatArrayList.
 */
package app.support;

import com.google.android.gms.internal.measurement.zzkg;
import com.google.android.gms.internal.measurement.zzkh;

import ads.view.ArrayGrowth;
import text.Concat;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList extends MutableListBase implements RandomAccess, PrimitiveList {
    public float[] b;
    public int c;

    static {
        new FloatArrayList(new float[0], 0).mutable = false;
    }

    public FloatArrayList() {
        // Starts empty with room for ten values.
        this(new float[10], 0);
    }

    public FloatArrayList(float[] fArr, int i) {
        this.b = fArr;
        this.c = i;
    }

    public final String g(int i) {
        return Concat.join(35, "Index:", i, ", Size:", this.c);
    }

    /**
     * Allows 0 <= i < c; get, remove and set use it, while add(int, Object) checks on its own so
     * that i == c can append.
     */
    public final void i(int i) {
        if (i < 0 || i >= this.c) {
            throw new IndexOutOfBoundsException(g(i));
        }
    }

    @Override
    public final boolean add(Object obj) {
        b(((Float) obj).floatValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = zzkh.a;
        Objects.requireNonNull(collection);
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.c;
        // An empty source adds nothing and returns false without touching modCount.
        if (i == 0) {
            return false;
        }
        int i2 = this.c;
        // Guards the int sum: with c = Integer.MAX_VALUE - 1 and 5 incoming values, MAX_VALUE - c
        // = 1 < 5, so OutOfMemoryError is thrown instead of overflowing.
        if (Integer.MAX_VALUE - i2 >= i) {
            int i3 = i2 + i;
            float[] fArr = this.b;
            // Grows to exactly the combined size, not by a growth factor.
            if (i3 > fArr.length) {
                this.b = Arrays.copyOf(fArr, i3);
            }
            System.arraycopy(floatArrayList.b, 0, this.b, this.c, floatArrayList.c);
            this.c = i3;
            modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    public final void b(float f) {
        ensureMutable();
        int i = this.c;
        float[] fArr = this.b;
        // On a full array the new capacity comes from ArrayGrowth.next, and the live values are
        // copied over before appending.
        if (i == fArr.length) {
            float[] fArr2 = new float[ArrayGrowth.next(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.b = fArr2;
        }
        float[] fArr3 = this.b;
        int i2 = this.c;
        this.c = i2 + 1;
        fArr3[i2] = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Other list types go to the superclass. Between two FloatArrayLists values compare by bit
        // pattern, so NaN equals NaN while 0.0f and -0.0f differ.
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.c != floatArrayList.c) {
            return false;
        }
        float[] fArr = floatArrayList.b;
        for (int i = 0; i < this.c; i++) {
            if (Float.floatToIntBits(this.b[i]) != Float.floatToIntBits(fArr[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only the order of the bounds is checked here; System.arraycopy throws for indexes
        // outside the array. Example: c = 5 and range [1, 3) copies b[3..5) to b[1], leaving c =
        // 3.
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        float[] fArr = this.b;
        System.arraycopy(fArr, i2, fArr, i, this.c - i2);
        this.c -= i2 - i;
        modCount++;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.c; i2++) {
            // Hashes the same bit patterns that equals compares, so equal lists hash alike.
            i = (i * 31) + Float.floatToIntBits(this.b[i2]);
        }
        return i;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final Object get(int i) {
        i(i);
        return Float.valueOf(this.b[i]);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int i = this.c;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses == unlike equals: a NaN is never found, and -0.0f matches a stored 0.0f.
            if (this.b[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final zzkg e(int i) {
        // Copies into an array of length i and keeps size c; an i below the size throws
        // IllegalArgumentException.
        if (i >= this.c) {
            return new FloatArrayList(Arrays.copyOf(this.b, i), this.c);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final void add(int i, Object obj) {
        // Unboxing comes first, so a null element throws NullPointerException before the
        // mutability check.
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        if (i < 0 || i > this.c) {
            throw new IndexOutOfBoundsException(g(i));
        }
        float[] fArr = this.b;
        int i2 = this.c;
        // With spare room the tail shifts right in place; otherwise a larger array is built and
        // the values before and after i are copied around the gap in one pass.
        if (i2 < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
        } else {
            float[] fArr2 = new float[ArrayGrowth.next(i2, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(this.b, i, fArr2, i + 1, this.c - i);
            this.b = fArr2;
        }
        this.b[i] = floatValue;
        this.c++;
        modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        i(i);
        float[] fArr = this.b;
        float f = fArr[i];
        int i2 = this.c;
        // Removing the last element needs no shift; only c shrinks.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (i2 - i) - 1);
        }
        this.c--;
        modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        // Replacing a value is not structural, so modCount stays unchanged, and the previous value
        // is returned boxed.
        ensureMutable();
        i(i);
        float[] fArr = this.b;
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.c;
    }
}
