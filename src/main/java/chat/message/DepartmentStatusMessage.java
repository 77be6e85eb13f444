/*
 * Has no fields; toString builds fixed text from constants. A null array and null strings print as
 * null, which gives "DepartmentStatusMessage{dept_list=null, dept_status=false, to='null', type=0,
 * account='null', status='null'}".
 */
package chat.message;

import app.util.text.TextHelper;

import java.util.Arrays;

public class DepartmentStatusMessage {
    @Override
    public String toString() {
        return TextHelper.newBuilderWithString("DepartmentStatusMessage{dept_list=")
                .append(Arrays.toString((long[]) null))
                .append(", dept_status=")
                .append(false)
                .append(", to='")
                .append((String) null)
                .append('\'')
                .append(", type=")
                .append(0)
                .append(", account='")
                .append((String) null)
                .append('\'')
                .append(", status='")
                .append((String) null)
                .append('\'')
                .append('}')
                .toString();
    }
}
