/*
 * Carries a login result either as a token with its MemberBean or as authKey alone. Unlike most
 * response classes here, every field in all three levels has a setter, so the object can be built
 * or changed in code as well as read from data. MerchantBean hangs off the member, so reaching a
 * merchant status takes two steps, each of which can meet a null.
 */
package com.evvilio.recycling.model.response;

/**
 * Login result: the access token and the member, with the merchant record when there is
 * one; UserInfo also stores it as JSON.
 */
public class ResLoginInfo {

    /**
     * Null in the authKey case, so check it before treating the login as complete.
     */
    private String access_token;
    private MemberBean member;

    public ResLoginInfo() {
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public static class MemberBean {

        private int id;
        private String name;
        private String mobile;
        private String avatar;
        /**
         * An int, so when the value is absent it reads as 0, not null.
         */
        private int recommend_member_id;
        /**
         * Check for null before calling getStatus() on it.
         */
        private MerchantBean merchant;

        public MemberBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRecommend_member_id() {
            return recommend_member_id;
        }

        public void setRecommend_member_id(int recommend_member_id) {
            this.recommend_member_id = recommend_member_id;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        public static class MerchantBean {

            private int id;
            /**
             * Plain int with no named constants here; an absent value reads as 0.
             */
            private int status;

            public MerchantBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Set instead of the token and member when a WeChat account has no phone yet: the key that
     * bindMobile takes with the phone to be bound.
     */
    private String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }
}
