/*
 * Holds one crop entry with its id, name, season id and token, plus a user name and user id. Its
 * fields are package-private, unlike the public fields of the other models, so code outside this
 * package can reach them only through the getters and setters.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class CommonCrops {
    String crops_id;
    String crops_name;
    String crops_token;
    String crops_user_name;
    String crops_userid;

    String crops_season_id;


    public String getCrops_id() {
        return crops_id;
    }

    public void setCrops_id(String crops_id) {
        this.crops_id = crops_id;
    }

    public String getCrops_name() {
        return crops_name;
    }

    public void setCrops_name(String crops_name) {
        this.crops_name = crops_name;
    }

    /**
     * The token is returned exactly as stored; nothing here masks or checks it.
     */
    public String getCrops_token() {
        return crops_token;
    }

    public void setCrops_token(String crops_token) {
        this.crops_token = crops_token;
    }

    public String getCrops_user_name() {
        return crops_user_name;
    }

    public void setCrops_user_name(String crops_user_name) {
        this.crops_user_name = crops_user_name;
    }

    public String getCrops_userid() {
        return crops_userid;
    }

    public void setCrops_userid(String crops_userid) {
        this.crops_userid = crops_userid;
    }

    public String getCrops_season_id() {
        return crops_season_id;
    }

    public void setCrops_season_id(String crops_season_id) {
        this.crops_season_id = crops_season_id;
    }
}
