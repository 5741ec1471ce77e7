package function;

/**
 * This has a single abstract method, so a lambda can implement it.
 */
public interface Converter<I, O> {
    O apply2(I input);
}
