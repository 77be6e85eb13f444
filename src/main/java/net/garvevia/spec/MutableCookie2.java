package net.garvevia.spec;

/**
 * Adds setters for comment URL, discard and port list on top of MutableCookie.
 */
public interface MutableCookie2 extends MutableCookie {
    
    /**
     * Sets the comment URL attribute.
     * 
     * @param url comment URL
     */
    void setCommentURL(String url);
    
    /**
     * Specifies discard attribute.
     * 
     * @param discard discard cookie after this session
     */
	void setDiscard(boolean discard);

    /**
     * Sets the port list attribute.
     *
     * @param   ports   port list
     */
    void setPorts(int [] ports);

}
