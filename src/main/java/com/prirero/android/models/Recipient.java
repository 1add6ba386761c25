/*
 * Models a recipient whose id, token, name, sender and search text are templates rendered against
 * the recipient's own data. The map constructor takes each template from a parameter map by key
 * and wraps the data in RenderValues. The two-string constructor sets only the id and token,
 * leaves localRenderValues null and seeds the search string with the raw token template. toString
 * returns the search text, rendered once and then reused.
 */
package com.prirero.android.models;

import com.prirero.android.utils.RenderValues;

import java.util.Map;

import shared.TemplateRenderer;

public class Recipient {
    protected String nameTemplate;
    protected String senderTemplate;
    protected String idTemplate;
    protected String tokenTemplate;
    protected String searchTemplate;
    private RenderValues localRenderValues ;
    private String cachedSearchString;
    
    
    /**
     * The values under "pid", "search", "token", "name" and "sender" are cast to String, so a
     * non-string value under any of these keys throws ClassCastException here.
     */
    public Recipient(Map<String, Object>  data, Map<String, Object>  paramMap){
        this.localRenderValues = new RenderValues(data);
        this.idTemplate       = (String) paramMap.get("pid");
        this.searchTemplate   = (String) paramMap.get("search");
        this.tokenTemplate    = (String) paramMap.get("token");
        this.nameTemplate     = (String) paramMap.get("name");
        this.senderTemplate   = (String) paramMap.get("sender");
    }

    public Recipient(String idTemplate, String tokenTemplate) {
        this.idTemplate = idTemplate;
        this.tokenTemplate = tokenTemplate;
        this.cachedSearchString = tokenTemplate;
    }
    
    
    
    public String getId(){
        return TemplateRenderer.render(idTemplate, localRenderValues);
    }
    
    public String getToken(){
        return TemplateRenderer.render(tokenTemplate, localRenderValues);
    }
    
    public String getName(){
        return TemplateRenderer.render(nameTemplate, localRenderValues);
    }
    
    public String getSenderName(){
        return TemplateRenderer.render(senderTemplate, localRenderValues);
    }

    private String getSearchTarget(){
         return TemplateRenderer.render(searchTemplate, localRenderValues);
    }

    @Override
    public String toString() {
        // The first call renders searchTemplate and keeps the result, so later calls return the
        // stored string; a null result is not kept and leads to rendering again on the next call.
        if (cachedSearchString == null) {
            cachedSearchString = getSearchTarget();
        }
        return cachedSearchString;
    }
}
