/*
 * Data holder for one feedback record, with a getter and setter per field and no logic of its own.
 * Field and accessor names keep the snake_case keys shown in the sample above, so renaming them
 * can stop a JSON mapper from filling them.
 */
package com.evvilio.recycling.model.response;

public class ResFeedbackListInfo {

    /**
     * id : 0
     * member_id : 1524713676
     * member_name : ""
     * status : waiting
     * description : rew9qir90qe9wiorpewqepoiwq
     * image : dew30r070ewrewpoier
     * solution : jeqwp893dpoq98wpefoiwdp0q
     * solve_id : 0
     * solve_name : ""
     * solve_time : 2018-07-03 14:15:34
     * created_at : 1524713676
     * updated_at : 1524713676
     */

    private int id;
    private int member_id;
    /**
     * The sample shows an empty string here, so display code should not assume the name has
     * content. The same holds for solve_name.
     */
    private String member_name;
    /**
     * Kept as raw text. The sample value is waiting, and nothing here limits which other values
     * may arrive.
     */
    private String status;
    private String description;
    private String image;
    private String solution;
    /**
     * An int, so a missing key leaves Java's default of 0, the same value the sample shows.
     */
    private int solve_id;
    private String solve_name;
    /**
     * Unlike created_at and updated_at, which are numeric, this time arrives as a formatted
     * date-time string and is stored without parsing.
     */
    private String solve_time;
    private long created_at;
    private long updated_at;

    public long getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getSolution() {
        return solution;
    }

    public int getSolve_id() {
        return solve_id;
    }

    public String getSolve_name() {
        return solve_name;
    }

    public String getSolve_time() {
        return solve_time;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setSolve_id(int solve_id) {
        this.solve_id = solve_id;
    }

    public void setSolve_name(String solve_name) {
        this.solve_name = solve_name;
    }

    public void setSolve_time(String solve_time) {
        this.solve_time = solve_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
