/*
 * Generic reply envelope pairing code and msg with a payload of any type T. It is Serializable, so
 * instances can pass through Java serialization when T is serializable too.
 */
package ai.talbevan.data.entity.response;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable{
    private static final long serialVersionUID = 6966892554587587432L;
    public int code;
    public String msg;
    public T data;

    /**
     * Prints each field on its own tab-indented line, using the payload's own toString or "null"
     * when data is absent.
     */
    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
