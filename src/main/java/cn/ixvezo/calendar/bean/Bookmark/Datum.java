/*
 * Holds one bookmarked entry as parsed by Gson, with each field bound to the JSON key in its
 * @SerializedName. Most accessors read or write one field. The derived ones split usedDate on "-"
 * to get its month and day, and getTimeStamp joins those into a month-day text that it hands to
 * DateUtils.parseTime. getDay and getMonth also store what they return in the day and month
 * fields, which toString prints, so those two values reflect the last getter call. getPerson picks
 * the simplified or traditional person text and keeps its first "/" part.
 */
package cn.ixvezo.calendar.bean.Bookmark;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

public class Datum {

        /**
         * Filled from the JSON key content_id, while bookmarkId is filled from bookmark_id; the
         * two are separate values.
         */
        @Expose
        @SerializedName(value = "content_id")
        private Integer id;
        @Expose
        @SerializedName(value = "bookmark_id")
        private Integer bookmarkId;
        @Expose
        @SerializedName(value = "title")
        private String title;
        @Expose
        @SerializedName(value = "title_tra")
        private String titleTra;
        @Expose
        @SerializedName(value = "type")
        private Integer type;
        @Expose
        @SerializedName(value = "words_sim")
        private String wordsSim;
        @Expose
        @SerializedName(value = "words_tra")
        private String wordsTra;
        @Expose
        @SerializedName(value = "person_sim")
        private String personSim;
        @Expose
        @SerializedName(value = "person_tra")
        private String personTra;
        @Expose
        @SerializedName(value = "picture")
        private String picture;
        @Expose
        @SerializedName(value = "audio")
        private String audio;
        @Expose
        @SerializedName(value = "video")
        private String video;
        @Expose
        @SerializedName(value = "note_sim")
        private String noteSim;
        @Expose
        @SerializedName(value = "note_tra")
        private String noteTra;
        /**
         * Expected as year-month-day joined by "-", e.g. "2019-05-12"; getDay and getMonth read
         * parts 2 and 1 and ignore part 0.
         */
        @Expose
        @SerializedName(value = "used_date")
        private String usedDate;
        /**
         * A plain int, so a missing is_article key leaves it at 0, while the Integer fields above
         * stay null.
         */
        @Expose
        @SerializedName(value = "is_article")
        private int isArticle;

        public int getIsArticle() {
            return isArticle;
        }

        public void setIsArticle(int isArticle) {
            this.isArticle = isArticle;
        }

        public Integer getBookmarkId() {
            return bookmarkId;
        }

        public void setBookmarkId(Integer bookmarkId) {
            this.bookmarkId = bookmarkId;
        }

        /**
         * Builds the month and day followed by midnight and passes that with the pattern "MM-dd
         * HH:mm:ss", leaving the year out of both; e.g. usedDate "2019-05-12" gives "05-12
         * 00:00:00", and an empty usedDate gives "- 00:00:00".
         */
        public long getTimeStamp() {
            return DateUtils.parseTime(getMonth() + "-" + getDay() + " " + "00:00:00", "MM-dd HH:mm:ss");
        }

        /**
         * Written only by getDay and getMonth and read by toString; both stay null until those
         * getters run.
         */
        private String day, month;
        private long timeStamp;

        public String getDay() {
            // Null or empty usedDate returns "" early and leaves the day field as it was.
            if (TextUtils.isEmpty(usedDate)) return "";
            // split drops trailing empty parts, so "2019-05" yields two parts and day becomes "",
            // while "2019-05-12" yields "12".
            day = usedDate.split("-").length > 2 ? usedDate.split("-")[2] : "";
            return day;
        }

        public String getMonth() {
            if (TextUtils.isEmpty(usedDate)) return "";
            // Part 1 of the split, e.g. "05" from "2019-05-12"; a usedDate with no "-" yields one
            // part and an empty month.
            month = usedDate.split("-").length > 1 ? usedDate.split("-")[1] : "";
            return month;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getWordsSim() {
            return wordsSim;
        }

        public void setWordsSim(String wordsSim) {
            this.wordsSim = wordsSim;
        }

        public String getWordsTra() {
            return wordsTra;
        }

        public void setWordsTra(String wordsTra) {
            this.wordsTra = wordsTra;
        }

        public String getPersonSim() {
            return personSim;
        }

        /**
         * Chooses personTra when traditional is true, otherwise personSim, and keeps the text
         * before the first "/": "Name/Work" gives "Name" and "/Work" gives "". The chosen field
         * must be non-null, since split is called on it directly.
         */
        public String getPerson(boolean traditional) {
            String result = traditional ? getPersonTra() : getPersonSim();
            String[] sp = result.split("/");
            // Only a text made of slashes alone, such as "/", splits to zero parts, because
            // trailing empty parts are dropped; that case returns "".
            if (sp.length == 0) return "";
            return sp[0];
        }


        public void setPersonSim(String personSim) {
            this.personSim = personSim;
        }

        public String getPersonTra() {
            return personTra;
        }

        public void setPersonTra(String personTra) {
            this.personTra = personTra;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getNoteSim() {
            return noteSim;
        }

        public void setNoteSim(String noteSim) {
            this.noteSim = noteSim;
        }

        public String getNoteTra() {
            return noteTra;
        }

        public void setNoteTra(String noteTra) {
            this.noteTra = noteTra;
        }

        public String getUsedDate() {
            return usedDate;
        }

        public void setUsedDate(String usedDate) {
            this.usedDate = usedDate;
        }

        public String getTitleTra() {
            return titleTra;
        }

        public void setTitleTra(String titleTra) {
            this.titleTra = titleTra;
        }

        /**
         * Leaves out isArticle. day and month are printed from their stored fields, not recomputed
         * from usedDate.
         */
        @Override
        public String toString() {
            return "Datum{" +
                    "id=" + id +
                    ", bookmarkId=" + bookmarkId +
                    ", title='" + title + '\'' +
                    ", titleTra='" + titleTra + '\'' +
                    ", type=" + type +
                    ", wordsSim='" + wordsSim + '\'' +
                    ", wordsTra='" + wordsTra + '\'' +
                    ", personSim='" + personSim + '\'' +
                    ", personTra='" + personTra + '\'' +
                    ", picture='" + picture + '\'' +
                    ", audio='" + audio + '\'' +
                    ", video='" + video + '\'' +
                    ", noteSim='" + noteSim + '\'' +
                    ", noteTra='" + noteTra + '\'' +
                    ", usedDate='" + usedDate + '\'' +
                    ", day='" + day + '\'' +
                    ", month='" + month + '\'' +
                    ", timeStamp=" + timeStamp +
                    '}';
        }

}
