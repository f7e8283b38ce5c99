/*
 * Holds a two-level list, Inandoutlist rows that each carry a comment, a time and their own list
 * of Inandoutdetails entries with a type and an account string, together with an allmoney total
 * and the top-level result, status and msg strings. All values are Strings stored as set. allmoney
 * is set on its own and is never computed from the rows, so nothing keeps it in step with them.
 */
package com.torbemex.user.bean;

import java.util.List;

public class InAndOutMoneyBean {


    private String allmoney;
    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    private List<Inandoutlist> inandoutlist;

    public void setInandoutlist(List<Inandoutlist> inandoutlist){
        this.inandoutlist = inandoutlist;
    }
    public List<Inandoutlist> getInandoutlist(){
        return this.inandoutlist;
    }
    /**
     * Non-static inner class, so each row needs an enclosing InAndOutMoneyBean, as in outer.new
     * Inandoutlist().
     */
    public class Inandoutlist {
        private String inandoutcomment;
        public String getInandoutcomment() {
            return inandoutcomment;
        }

        public void setInandoutcomment(String inandoutcomment) {
            this.inandoutcomment = inandoutcomment;
        }

        private String inandouttime;

        public void setInandouttime(String inandouttime){
            this.inandouttime = inandouttime;
        }
        public String getInandouttime(){
            return this.inandouttime;
        }

        /**
         * Each row owns a separate detail list; the reference is stored as given and stays null
         * until set.
         */
        private List<Inandoutdetails> inandoutdetails;

        public void setInandoutdetails(List<Inandoutdetails> inandoutdetails){
            this.inandoutdetails = inandoutdetails;
        }
        public List<Inandoutdetails> getInandoutdetails(){
            return this.inandoutdetails;
        }
        /**
         * Inner class two levels deep, so creating one needs an Inandoutlist instance, which in
         * turn needs an InAndOutMoneyBean.
         */
        public class Inandoutdetails {
            private String inandouttype;
            public void setInandouttype(String inandouttype){
                this.inandouttype = inandouttype;
            }
            public String getInandouttype(){
                return this.inandouttype;
            }
            private String inandoutaccount;
            public void setInandoutaccount(String inandoutaccount){
                this.inandoutaccount = inandoutaccount;
            }
            public String getInandoutaccount(){
                return this.inandoutaccount;
            }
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
