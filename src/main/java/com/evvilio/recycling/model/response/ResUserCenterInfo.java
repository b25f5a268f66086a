package com.evvilio.recycling.model.response;

/**
 * The user centre: credit, member, merchant record, rating, recommending member and order
 * counts by status.
 */
public class ResUserCenterInfo {

    private int credit;
    private MemberBean member;
    private MerchantBean merchant;
    private MarksBean marks;
    private RecommendMemberBean recommendMember;
    private OrderCountBean orderCount;

    public ResUserCenterInfo() {
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    public MarksBean getMarks() {
        return marks;
    }

    public void setMarks(MarksBean marks) {
        this.marks = marks;
    }

    public RecommendMemberBean getRecommendMember() {
        return recommendMember;
    }

    public void setRecommendMember(RecommendMemberBean recommendMember) {
        this.recommendMember = recommendMember;
    }

    public OrderCountBean getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(OrderCountBean orderCount) {
        this.orderCount = orderCount;
    }

    public static class MemberBean {

        private String name;
        private String avatar;
        private String level_text;

        public MemberBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevel_text() {
            return level_text;
        }

        public void setLevel_text(String level_text) {
            this.level_text = level_text;
        }
    }

    public static class MerchantBean {

        private int status;
        private int merchant_type;

        public MerchantBean() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMerchant_type() {
            return merchant_type;
        }

        public void setMerchant_type(int merchant_type) {
            this.merchant_type = merchant_type;
        }
    }

    public static class MarksBean {

        private String count;

        public MarksBean() {
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    public static class RecommendMemberBean {

        private String mobile;

        public RecommendMemberBean() {
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class OrderCountBean {

        private OrderBean order;
        private FactoryOrderBean factory_order;

        public OrderCountBean() {
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public FactoryOrderBean getFactory_order() {
            return factory_order;
        }

        public void setFactory_order(FactoryOrderBean factory_order) {
            this.factory_order = factory_order;
        }

        public static class OrderBean {

            private String order_waiting;
            private String order_distribution;
            private String order_taking;
            private String order_cancel;

            public OrderBean() {
            }

            public String getOrder_waiting() {
                return order_waiting;
            }

            public void setOrder_waiting(String order_waiting) {
                this.order_waiting = order_waiting;
            }

            public String getOrder_distribution() {
                return order_distribution;
            }

            public void setOrder_distribution(String order_distribution) {
                this.order_distribution = order_distribution;
            }

            public String getOrder_taking() {
                return order_taking;
            }

            public void setOrder_taking(String order_taking) {
                this.order_taking = order_taking;
            }

            public String getOrder_cancel() {
                return order_cancel;
            }

            public void setOrder_cancel(String order_cancel) {
                this.order_cancel = order_cancel;
            }
        }

        public static class FactoryOrderBean {

            private String factory_order_sending;
            private String factory_order_arrive;
            private String factory_order_reject;
            private String factory_order_payed;

            public FactoryOrderBean() {
            }

            public String getFactory_order_sending() {
                return factory_order_sending;
            }

            public void setFactory_order_sending(String factory_order_sending) {
                this.factory_order_sending = factory_order_sending;
            }

            public String getFactory_order_arrive() {
                return factory_order_arrive;
            }

            public void setFactory_order_arrive(String factory_order_arrive) {
                this.factory_order_arrive = factory_order_arrive;
            }

            public String getFactory_order_reject() {
                return factory_order_reject;
            }

            public void setFactory_order_reject(String factory_order_reject) {
                this.factory_order_reject = factory_order_reject;
            }

            public String getFactory_order_payed() {
                return factory_order_payed;
            }

            public void setFactory_order_payed(String factory_order_payed) {
                this.factory_order_payed = factory_order_payed;
            }
        }
    }
}
