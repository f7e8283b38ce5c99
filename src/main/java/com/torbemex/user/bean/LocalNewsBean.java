/*
 * Holds a localnewsnum string, a list of Localnewslist rows and the result, status and msg
 * strings. Each row carries an id, an image link, a title, content, a time and follow, is-follow,
 * comment and share values, all Strings stored as set without parsing. localnewsnum is set
 * independently of the list, so it need not equal the list's size.
 */
package com.torbemex.user.bean;

import java.util.List;

public class LocalNewsBean {


    private String localnewsnum;
    public void setLocalnewsnum(String localnewsnum){
        this.localnewsnum = localnewsnum;
    }
    public String getLocalnewsnum(){
        return this.localnewsnum;
    }
    /**
     * The field LocalNewsList differs in case from the accessors
     * getLocalnewslist/setLocalnewslist, whose JavaBeans property is localnewslist.
     */
    private List<Localnewslist> LocalNewsList;

    public void setLocalnewslist(List<Localnewslist> LocalNewsList){
        this.LocalNewsList = LocalNewsList;
    }
    public List<Localnewslist> getLocalnewslist(){
        return this.LocalNewsList;
    }
    /**
     * Non-static inner class, so rows are created through a LocalNewsBean instance, as in
     * outer.new Localnewslist(), and each keeps a reference to it.
     */
    public class Localnewslist {
        private String localnewsid;
        public void setLocalnewsid(String localnewsid){
            this.localnewsid = localnewsid;
        }
        public String getLocalnewsid(){
            return this.localnewsid;
        }
        private String localnewsimgurl;
        public void setLocalnewsimgurl(String localnewsimgurl){
            this.localnewsimgurl = localnewsimgurl;
        }
        public String getLocalnewsimgurl(){
            return this.localnewsimgurl;
        }
        private String localnewstitle;
        public void setLocalnewstitle(String localnewstitle){
            this.localnewstitle = localnewstitle;
        }
        public String getLocalnewstitle(){
            return this.localnewstitle;
        }
        private String localnewscontent;
        public void setLocalnewscontent(String localnewscontent){
            this.localnewscontent = localnewscontent;
        }
        public String getLocalnewscontent(){
            return this.localnewscontent;
        }
        private String localnewstime;
        public void setLocalnewstime(String localnewstime){
            this.localnewstime = localnewstime;
        }
        public String getLocalnewstime(){
            return this.localnewstime;
        }
        /**
         * localnewsfollows and localnewsisfollws are separate strings, and nothing ties one to the
         * other.
         */
        private String localnewsfollows;
        public void setLocalnewsfollows(String localnewsfollows){
            this.localnewsfollows = localnewsfollows;
        }
        public String getLocalnewsfollows(){
            return this.localnewsfollows;
        }
        /**
         * The spelling isfollws is used by both the field and its accessors, so any mapping by
         * name has to use it as written.
         */
        private String localnewsisfollws;
        public void setLocalnewsisfollws(String localnewsisfollws){
            this.localnewsisfollws = localnewsisfollws;
        }
        public String getLocalnewsisfollws(){
            return this.localnewsisfollws;
        }
        /**
         * Comment and share counts are Strings, so changing one means parsing it, updating it and
         * setting the text back.
         */
        private String localnewscomments;
        public void setLocalnewscomments(String localnewscomments){
            this.localnewscomments = localnewscomments;
        }
        public String getLocalnewscomments(){
            return this.localnewscomments;
        }
        private String localnewsshares;
        public void setLocalnewsshares(String localnewsshares){
            this.localnewsshares = localnewsshares;
        }
        public String getLocalnewsshares(){
            return this.localnewsshares;
        }

    }

    private String result;
    public void setResult(String result){
        this.result = result;
    }
    public String getResult(){
        return this.result;
    }
    private String status;
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
    private String msg;
    public void setMsg(String msg){
        this.msg = msg;
    }
    public String getMsg(){
        return this.msg;
    }

}
