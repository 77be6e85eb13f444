/*
 * Has no fields; toString always returns "DepartmentListMessage{departments=null}", because
 * Arrays.toString of a null array yields "null".
 */
package chat.message;

import app.util.text.TextHelper;

import java.util.Arrays;

public class DepartmentListMessage {
    @Override
    public String toString() {
        return TextHelper.newBuilderWithString("DepartmentListMessage{departments=")
                .append(Arrays.toString((Object[]) null))
                .append('}')
                .toString();
    }
}
