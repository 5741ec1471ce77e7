/* Stand-in for IronSource's event rules (an ad service, not rebuilt) (not served): only the members app/core4 uses. */
package result;

/** The result codes events report; a rule's outcome index is its code. */
public class ResultCodes {
    private static final ResultCodes instance = new ResultCodes();

    public static ResultCodes getInstance() {
        return instance;
    }

    public int getCode(int outcome) {
        return outcome;
    }
}
