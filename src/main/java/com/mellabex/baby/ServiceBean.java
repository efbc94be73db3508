package com.mellabex.baby;

/**
 * One message of the out-of-room long pull: its type ("chat", ...) and its content text.
 */
public class ServiceBean
{
    private String type;
    private String content;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
