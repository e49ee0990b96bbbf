/*
 * Holds eight int flags, four has_get and four can_clock, with one pair each for weigh, body,
 * sport and diet. In the listed sample only weigh_can_clock is 1 and all the others are 0.
 */
package com.privilor.hxs.bean.body;

public class RewardList implements java.io.Serializable {
    /**
     * Takes all eight values by position: the four has_get values first, then the four can_clock
     * values, each in weigh, body, sport, diet order. Because every parameter is an int, a swapped
     * pair compiles and silently goes to the wrong field. For example, passing (0,0,0,0,1,0,0,0)
     * sets only weigh_can_clock.
     */
    public RewardList(int weigh_has_get, int body_has_get, int sport_has_get, int diet_has_get, int weigh_can_clock, int body_can_clock, int sport_can_clock, int diet_can_clock) {
        this.weigh_has_get = weigh_has_get;
        this.body_has_get = body_has_get;
        this.sport_has_get = sport_has_get;
        this.diet_has_get = diet_has_get;
        this.weigh_can_clock = weigh_can_clock;
        this.body_can_clock = body_can_clock;
        this.sport_can_clock = sport_can_clock;
        this.diet_can_clock = diet_can_clock;
    }

    /**
             * weigh_has_get : 0
             * body_has_get : 0
             * sport_has_get : 0
             * diet_has_get : 0
             * weigh_can_clock : 1
             * body_can_clock : 0
             * sport_can_clock : 0
             * diet_can_clock : 0
             */

    private int weigh_has_get;
    private int body_has_get;
    private int sport_has_get;
    private int diet_has_get;
    private int weigh_can_clock;
    private int body_can_clock;
    private int sport_can_clock;
    private int diet_can_clock;

    /**
     * Leaves all eight fields at int's default of 0, which reads the same as an explicit 0, so
     * callers cannot tell an unset flag from a cleared one.
     */
    public RewardList() {
    }

    /**
     * The accessors pass ints in and out with no range check, so any int is stored exactly as
     * given.
     */
    public int getWeigh_has_get() {
        return weigh_has_get;
    }

    public void setWeigh_has_get(int weigh_has_get) {
        this.weigh_has_get = weigh_has_get;
    }

    public int getBody_has_get() {
        return body_has_get;
    }

    public void setBody_has_get(int body_has_get) {
        this.body_has_get = body_has_get;
    }

    public int getSport_has_get() {
        return sport_has_get;
    }

    public void setSport_has_get(int sport_has_get) {
        this.sport_has_get = sport_has_get;
    }

    public int getDiet_has_get() {
        return diet_has_get;
    }

    public void setDiet_has_get(int diet_has_get) {
        this.diet_has_get = diet_has_get;
    }

    public int getWeigh_can_clock() {
        return weigh_can_clock;
    }

    public void setWeigh_can_clock(int weigh_can_clock) {
        this.weigh_can_clock = weigh_can_clock;
    }

    public int getBody_can_clock() {
        return body_can_clock;
    }

    public void setBody_can_clock(int body_can_clock) {
        this.body_can_clock = body_can_clock;
    }

    public int getSport_can_clock() {
        return sport_can_clock;
    }

    public void setSport_can_clock(int sport_can_clock) {
        this.sport_can_clock = sport_can_clock;
    }

    public int getDiet_can_clock() {
        return diet_can_clock;
    }

    public void setDiet_can_clock(int diet_can_clock) {
        this.diet_can_clock = diet_can_clock;
    }
}
