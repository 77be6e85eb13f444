/*
 * Value holder for one listed file, ordered by name without regard to case.
 */
package app.filepicker;

public class FileItem implements Comparable
{
    public String date;
    public String name;
    public String path;
    public long size;

    public FileItem(String name, long size, String date, String path, String icon)
    {
        this.name = name;
        this.size = size;
        this.date = date;
        this.path = path;
    }

    /**
     * Compares lower-cased names, so "b.pdf" sorts before "C.txt". Throws IllegalArgumentException
     * when this item's name is null, and the other item's name must not be null either.
     */
    public int compareTo(Object obj)
    {
        FileItem fileitem = (FileItem)obj;
        if (name != null)
        {
            return name.toLowerCase().compareTo(fileitem.name.toLowerCase());
        } else
        {
            throw new IllegalArgumentException();
        }
    }
}
