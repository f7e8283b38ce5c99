/*
 * Models a question set as nested lists. The bean holds counts, introduce text, time and a list of
 * Questionslist, and each of those holds its own list of Answerlist entries, each with a title.
 * All values are strings and the bean does no counting, so answerednumtoday and numtoday are not
 * kept consistent with the list sizes here. Both inner classes are non-static, so their instances
 * need an enclosing QuestionBean.
 */
package com.torbemex.user.bean;

import java.util.List;

public class QuestionBean {

    private String answerednumtoday;
    private String answeringmuntoday;
    private String introduce;
    private String time;
    /**
     * The field Questionslist has the same name as its element type. Java reads the name as the
     * field in expressions and as the type in declarations, which is why List<Questionslist> still
     * compiles.
     */
    private List<Questionslist> Questionslist;
    private String result;
    private String status;
    private String msg;

    public void setAnswerednumtoday(String answerednumtoday) {
        this.answerednumtoday = answerednumtoday;
    }

    public String getAnswerednumtoday() {
        return answerednumtoday;
    }

    public void setAnsweringmuntoday(String answeringmuntoday) {
        this.answeringmuntoday = answeringmuntoday;
    }

    public String getAnsweringmuntoday() {
        return answeringmuntoday;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    /**
     * Stores the passed list itself, not a copy. A null argument is accepted and is later returned
     * by getQuestionslist.
     */
    public void setQuestionslist(List<Questionslist> Questionslist) {
        this.Questionslist = Questionslist;
    }

    public List<Questionslist> getQuestionslist() {
        return Questionslist;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public class Questionslist {

        private String numtoday;
        private String tkid;
        /**
         * Uses the same pattern as the outer list: the field is named after its element type
         * Answerlist.
         */
        private List<Answerlist> Answerlist;
        private String title;

        public String getTkid() {
            return tkid;
        }

        public void setTkid(String tkid) {
            this.tkid = tkid;
        }

        public void setNumtoday(String numtoday) {
            this.numtoday = numtoday;
        }

        public String getNumtoday() {
            return numtoday;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setAnswerlist(List<Answerlist> Answerlist) {
            this.Answerlist = Answerlist;
        }

        public List<Answerlist> getAnswerlist() {
            return Answerlist;
        }
    }

    /**
     * Answerlist is declared at the outer level, not inside Questionslist, so it is created from a
     * QuestionBean instance, not from a question.
     */
    public class Answerlist {

        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
