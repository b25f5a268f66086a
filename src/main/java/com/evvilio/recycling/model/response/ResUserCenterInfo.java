/*
 * Holds the user-centre payload as nested plain objects: the credit balance, the member's name,
 * avatar and level text, the merchant record, the rating count, the recommending member's mobile,
 * and two sets of order counts. Only a no-argument constructor and getters are shown, so nothing
 * here sets a field; each keeps its Java default (0 for ints, null for objects and strings) unless
 * it is filled from outside. Callers reach the counts through two steps, getOrderCount() and then
 * getOrder() or getFactory_order(), and each step can return null.
 */
package com.evvilio.recycling.model.response;

/**
 * The user centre: credit, member, merchant record, rating, recommending member and order
 * counts by status.
 */
public class ResUserCenterInfo {

    /**
     * An int, so a missing credit reads as 0 and cannot be told apart from a real zero balance.
     */
    private int credit;
    /**
     * Each nested record below may be null when it was not supplied, so it needs a null check
     * before use.
     */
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

    public MemberBean getMember() {
        return member;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public MarksBean getMarks() {
        return marks;
    }

    public RecommendMemberBean getRecommendMember() {
        return recommendMember;
    }

    public OrderCountBean getOrderCount() {
        return orderCount;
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

        public String getAvatar() {
            return avatar;
        }

        public String getLevel_text() {
            return level_text;
        }
    }

    public static class MerchantBean {

        /**
         * Both ints default to 0 when absent; no value is given a meaning in this class.
         */
        private int status;
        private int merchant_type;

        public MerchantBean() {
        }

        public int getStatus() {
            return status;
        }

        public int getMerchant_type() {
            return merchant_type;
        }
    }

    public static class MarksBean {

        /**
         * The rating count is kept as a String, not a number, so a caller must parse it before
         * doing any arithmetic.
         */
        private String count;

        public MarksBean() {
        }

        public String getCount() {
            return count;
        }
    }

    public static class RecommendMemberBean {

        private String mobile;

        public RecommendMemberBean() {
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * Two separate sets of counts: order holds the four order states and factory_order holds the
     * four factory-order states; either can be null on its own.
     */
    public static class OrderCountBean {

        private OrderBean order;
        private FactoryOrderBean factory_order;

        public OrderCountBean() {
        }

        public OrderBean getOrder() {
            return order;
        }

        public FactoryOrderBean getFactory_order() {
            return factory_order;
        }

        public static class OrderBean {

            /**
             * Every count here is a String and is null when missing, so a screen that shows it
             * directly needs its own fallback text.
             */
            private String order_waiting;
            private String order_distribution;
            private String order_taking;
            private String order_cancel;

            public OrderBean() {
            }

            public String getOrder_waiting() {
                return order_waiting;
            }

            public String getOrder_distribution() {
                return order_distribution;
            }

            public String getOrder_taking() {
                return order_taking;
            }

            public String getOrder_cancel() {
                return order_cancel;
            }
        }

        public static class FactoryOrderBean {

            /**
             * These are the factory-order counts by state, also Strings, with the same null rule
             * as the order counts.
             */
            private String factory_order_sending;
            private String factory_order_arrive;
            private String factory_order_reject;
            private String factory_order_payed;

            public FactoryOrderBean() {
            }

            public String getFactory_order_sending() {
                return factory_order_sending;
            }

            public String getFactory_order_arrive() {
                return factory_order_arrive;
            }

            public String getFactory_order_reject() {
                return factory_order_reject;
            }

            public String getFactory_order_payed() {
                return factory_order_payed;
            }
        }
    }
}
