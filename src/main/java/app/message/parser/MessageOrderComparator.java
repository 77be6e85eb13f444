/*
 * Orders PacketEntry objects by ascending partIndex, using subtraction: indexes 3 and 1 give 2, so
 * 1 sorts first.
 */
package app.message.parser;

import java.util.Comparator;

public final class  MessageOrderComparator implements Comparator {

    public  static  final MessageOrderComparator instance=new MessageOrderComparator();
    public MessageOrderComparator(){

    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return  ((IncomingSession.PacketEntry) obj).partIndex - ((IncomingSession.PacketEntry) obj2).partIndex;
    }
}
