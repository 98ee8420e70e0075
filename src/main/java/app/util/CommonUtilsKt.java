/*
 * Static helpers written in Kotlin extension style, where the first parameter plays the receiver:
 * view visibility, resource lookups, status bar handling, click wiring, string building and small
 * list utilities. Most methods first reject a null receiver through Intrinsics.throwNpe and then
 * call the platform or the Java collections library. Several list helpers build on each other:
 * reverseIndex uses lastIndex, and listOfNullable and optimizeReadOnlyList use singletonList.
 * appendElement relies on rethrow to let checked exceptions escape.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.core.AppManager;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class CommonUtilsKt {
    public static long lastClickTime;

    /**
     * GONE removes the view from layout as well as hiding it, so neighbouring views take its
     * space.
     */
    public static final void setGone(View $this$gone) {
        if ($this$gone == null) {
            Intrinsics.throwNpe("$this$gone");
            throw null;
        } else {
            $this$gone.setVisibility(View.GONE);
        }
    }

    public static final void setVisible(View $this$visible) {
        if ($this$visible == null) {
            Intrinsics.throwNpe("$this$visible");
            throw null;
        } else {
            $this$visible.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getDimension returns the resource value converted to pixels for the current display, as an
     * unrounded float.
     */
    public static final float resDimen(View $this$resDimen, int resId) {
        if ($this$resDimen == null) {
            Intrinsics.throwNpe("$this$resDimen");
            throw null;
        }
        Context context = $this$resDimen.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return context.getResources().getDimension(resId);
    }

    /**
     * ContextCompat picks the right platform call for the running API level, so the same call
     * works on old and new devices.
     */
    public static final int resColor(Context $this$resColor, int resId) {
        if ($this$resColor == null) {
            Intrinsics.throwNpe("$this$resColor");
            throw null;
        }
        return ContextCompat.getColor($this$resColor, resId);
    }

    /**
     * Delegates through the view's own context, so the colour comes from that context's resources.
     */
    public static final int resColorFromView(View $this$resColor, int resId) {
        if ($this$resColor == null) {
            Intrinsics.throwNpe("$this$resColor");
            throw null;
        }
        Context context = $this$resColor.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return resColor(context, resId);
    }

    public static final String resString(Context $this$resString, int resId) {
        if ($this$resString == null) {
            Intrinsics.throwNpe("$this$resString");
            throw null;
        }
        String string = $this$resString.getResources().getString(resId);
        Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(resId)");
        return string;
    }

    /**
     * The varargs array is copied before it is spread into getString, and its entries fill the
     * placeholders in order; for example, a string "%1$d items" with 3 gives "3 items".
     */
    public static final String resStringFormat(Context $this$resString, int resId, Object... format) {
        if ($this$resString == null) {
            Intrinsics.throwNpe("$this$resString");
            throw null;
        }
        if (format == null) {
            Intrinsics.throwNpe("format");
            throw null;
        }
        String string = $this$resString.getResources().getString(resId, Arrays.copyOf(format, format.length));
        Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(resId, *format)");
        return string;
    }

    public static final String resStringFromView(View $this$resString, int resId) {
        if ($this$resString == null) {
            Intrinsics.throwNpe("$this$resString");
            throw null;
        }
        Context context = $this$resString.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return resString(context, resId);
    }

    public static final int resInt(Context $this$resInt, int resId) {
        if ($this$resInt == null) {
            Intrinsics.throwNpe("$this$resInt");
            throw null;
        }
        return $this$resInt.getResources().getInteger(resId);
    }

    public static final Drawable resDrawable(Context $this$resDrawable, int resId) {
        if ($this$resDrawable == null) {
            Intrinsics.throwNpe("$this$resDrawable");
            throw null;
        }
        return ContextCompat.getDrawable($this$resDrawable, resId);
    }

    /**
     * setLength(0) empties the text but keeps the builder's capacity, and returning the same
     * builder lets calls be chained.
     */
    public static final StringBuilder clearBuilder(StringBuilder $this$clear) {
        if ($this$clear == null) {
            Intrinsics.throwNpe("$this$clear");
            throw null;
        } else {
            $this$clear.setLength(0);
            return $this$clear;
        }
    }

    /**
     * Mirrors an index from the end: for a list of size 5, lastIndex is 4, so index 1 gives 3 and
     * index 4 gives 0. An index outside 0..lastIndex throws IndexOutOfBoundsException with the
     * range in the message. An empty list has lastIndex -1, so every index fails there. A null
     * list is rejected inside lastIndex.
     */
    public static final int reverseIndex(List $this$reverseIndex, int index) {
        int last = lastIndex($this$reverseIndex);
        if ((index < 0) || (last < index)) {
            StringBuilder message = (new StringBuilder()).append("Element index ").append(index).append(" must be in range [");
            IntRange range = new IntRange(0, lastIndex($this$reverseIndex));
            String text = message.append(range).append("].").toString();
            throw new IndexOutOfBoundsException(text);
        } else {
            return lastIndex($this$reverseIndex) - index;
        }
    }

    public static final int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name in the application's
        // resources held by AppManager, not in any activity.
        int resourceId = AppManager.INSTANCE.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return AppManager.INSTANCE.getApplication().getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Does nothing below API 23, where the light status bar flag does not exist.
     */
    public static final void setStatusBarLightMode(Activity $this$setStatusBarLightMode, boolean dark) {
        if ($this$setStatusBarLightMode == null) {
            Intrinsics.throwNpe("$this$setStatusBarLightMode");
            throw null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = $this$setStatusBarLightMode.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
            int visibility = decorView.getSystemUiVisibility();
            // false clears just the bit that true sets.
            visibility = dark ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // Only the dark case adds the window flag for drawing the system bar background, which
            // the light status bar flag needs in order to take effect; passing false leaves that
            // window flag in place.
            if (dark) {
                $this$setStatusBarLightMode.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            // The updated bits are written back in one call, so the other system UI flags read
            // above are kept.
            decorView.setSystemUiVisibility(visibility);
        }

    }

    /**
     * A null block clears any click listener instead of throwing, so passing null detaches the
     * handler; otherwise the view and block go into a new DoubleClickFilterListener.
     */
    public static final void doOnClickFilterDouble(View $this$doOnClickFilterDouble, final Function1<? super View, Unit> block) {
        if ($this$doOnClickFilterDouble == null) {
            Intrinsics.throwNpe("$this$doOnClickFilterDouble");
            throw null;
        } else if (block == null) {
            $this$doOnClickFilterDouble.setOnClickListener(null);
        } else {
            $this$doOnClickFilterDouble.setOnClickListener(new DoubleClickFilterListener($this$doOnClickFilterDouble, block));
        }
    }

    public static final BigDecimal toBigDecimalOrNull(String $this$toBigDecimalOrNull) {
        if ($this$toBigDecimalOrNull == null) {
            Intrinsics.throwNpe("$this$toBigDecimalOrNull");
            throw null;
        }
        try {
            // Only a well-formed number is parsed; a parse failure returns null instead of
            // throwing.
            return kotlin.text.StringsKt.toBigDecimalOrNull($this$toBigDecimalOrNull);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parts are appended in order; a null part adds the text "null", as StringBuilder.append does
     * for a null string, and the same builder is returned.
     */
    public static final StringBuilder appendAll(StringBuilder $this$append, String... value) {
        if ($this$append == null) {
            Intrinsics.throwNpe("$this$append");
            throw null;
        }
        if (value == null) {
            Intrinsics.throwNpe("value");
            throw null;
        }
        int index = 0;

        for(int count = value.length; index < count; ++index) {
            String part = value[index];
            $this$append.append(part);
        }

        return $this$append;
    }

    /**
     * Size 0 gives the shared EmptyList and size 1 a new immutable singleton holding the one
     * element. A longer list is returned as the same instance, not copied, so later changes to it
     * show through.
     */
    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> $this$optimizeReadOnlyList) {
        if ($this$optimizeReadOnlyList == null) {
            Intrinsics.throwNpe("$this$optimizeReadOnlyList");
            throw null;
        }

        Object result;
        switch($this$optimizeReadOnlyList.size()) {
            case 0:
                result = EmptyList.INSTANCE;
                break;
            case 1:
                result = singletonList($this$optimizeReadOnlyList.get(0));
                break;
            default:
                result = $this$optimizeReadOnlyList;
        }

        return (List)result;
    }

    /**
     * Lists of zero or one element are left untouched; Collections.sort is stable, so equal
     * elements keep their order.
     */
    public static final <T> void sortWith(List<T> $this$sortWith, Comparator<? super T> comparator) {
        if ($this$sortWith == null) {
            Intrinsics.throwNpe("$this$sortWith");
            throw null;
        } else if (comparator == null) {
            Intrinsics.throwNpe("comparator");
            throw null;
        } else {
            if ($this$sortWith.size() > 1) {
                Collections.sort($this$sortWith, comparator);
            }

        }
    }

    /**
     * Always throws and never returns normally.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * A Collection argument goes to the bulk addAll, and any other Iterable is added one item at a
     * time. The result is true when at least one add changed the target, so adding only elements a
     * set already holds returns false.
     */
    public static final <T> boolean addAll(Collection<? super T> $this$addAll, Iterable<? extends T> elements) {
        if ($this$addAll == null) {
            Intrinsics.throwNpe("$this$addAll");
            throw null;
        } else if (elements == null) {
            Intrinsics.throwNpe("elements");
            throw null;
        } else {
            boolean result;
            if (elements instanceof Collection) {
                result = $this$addAll.addAll((Collection)elements);
            } else {
                boolean modified = false;

                for (T item : elements) {
                    if ($this$addAll.add(item)) {
                        modified = true;
                    }
                }

                result = modified;
            }

            return result;
        }
    }

    /**
     * The range is 0..size-1; an empty collection gives 0..-1, which contains no index.
     */
    public static final IntRange indices(Collection<?> $this$indices) {
        if ($this$indices == null) {
            Intrinsics.throwNpe("$this$indices");
            throw null;
        } else {
            return new IntRange(0, $this$indices.size() - 1);
        }
    }

    /**
     * Returns -1 for an empty list, which reverseIndex treats as having no valid index.
     */
    public static final <T> int lastIndex(List<? extends T> $this$lastIndex) {
        if ($this$lastIndex == null) {
            Intrinsics.throwNpe("$this$lastIndex");
            throw null;
        } else {
            return $this$lastIndex.size() - 1;
        }
    }

    public static final <T> void appendElement(Appendable $this$appendElement, T element, Function1<? super T, ? extends CharSequence> transform) {
        // Appendable.append throws IOException, which is passed on undeclared
        try {
            if ($this$appendElement == null) {
                Intrinsics.throwNpe("$this$appendElement");
                throw null;
            } else {
                // The transform wins when given. Otherwise a null or CharSequence element is
                // appended as text (null as "null", per Appendable), a Character as a single char,
                // and anything else through String.valueOf.
                if (transform != null) {
                    $this$appendElement.append(transform.invoke(element));
                } else if (element != null ? element instanceof CharSequence : true) {
                    $this$appendElement.append((CharSequence)element);
                } else if (element instanceof Character) {
                    $this$appendElement.append(((Character)element).charValue());
                } else {
                    $this$appendElement.append(String.valueOf(element));
                }

            }
        } catch (Throwable thrown) {
            // Any throwable, IOException included, leaves through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Gives the real size for a Collection and the caller's default for any other Iterable, whose
     * size is unknown without walking it.
     */
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> $this$collectionSizeOrDefault, int _default) {
        if ($this$collectionSizeOrDefault == null) {
            Intrinsics.throwNpe("$this$collectionSizeOrDefault");
            throw null;
        } else {
            return $this$collectionSizeOrDefault instanceof Collection ? ((Collection)$this$collectionSizeOrDefault).size() : _default;
        }
    }

    public static final <T> List<T> asMutableList(T... elements) {
        if (elements == null) {
            Intrinsics.throwNpe("elements");
            throw null;
        } else {
            // Always returns a new ArrayList, so the list can grow and changes to it do not reach
            // the array passed in.
            return (List)(elements.length == 0 ? new ArrayList() : new ArrayList((Collection)Arrays.asList(elements)));
        }
    }

    public static final <T> List<T> listOf(T... elements) {
        if (elements == null) {
            Intrinsics.throwNpe("elements");
            throw null;
        } else {
            // A non-empty result is Arrays.asList, a fixed-size view backed by the array: set
            // writes through to the array, and add or remove throw. No arguments give the shared
            // EmptyList.
            return elements.length > 0 ? Arrays.asList(elements) : (List)EmptyList.INSTANCE;
        }
    }

    public static final <T> List<T> listOfNotNull(T... elements) {
        if (elements == null) {
            Intrinsics.throwNpe("elements");
            throw null;
        } else {
            // Builds a new ArrayList even when every element is null, which leaves it empty.
            ArrayList<T> destination = new ArrayList<>();

            for(int index = 0; index < elements.length; ++index) {
                T element = elements[index];
                if (element != null) {
                    destination.add(element);
                }
            }

            return destination;
        }
    }

    public static final <T> List<T> listOfNullable(T element) {
        // Wraps a non-null value in an immutable one-element list and maps null to the shared
        // EmptyList.
        return element != null ? singletonList(element) : (List)EmptyList.INSTANCE;
    }

    public static final <T> List<T> singletonList(T element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkExpressionValueIsNotNull(list, "java.util.Collections.singletonList(element)");
        return list;
    }

    /**
     * The cast to the type parameter is erased at run time, so the original throwable is thrown
     * as-is while the compiler treats it as unchecked. The RuntimeException return type only lets
     * callers write throw rethrow(t); nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
