/*
 * Scores a body weight against a standard weight derived from height and age. computeBaseScore
 * turns height into that standard, and calculateScore places the weight in bands around it: 100
 * exactly at the standard, a value from ScoreUtils.rangeScore between 0.7 and 1.3 times the
 * standard, and fixed steps outside that range. Both methods are static and keep no state.
 */
package com.torvavio.ble;

public class BodyScoreCalculator {
    static public float calculateScore(float weight, int age, int height) {
        // Height is widened to float here; with a nonzero age and height 170 the standard is 0.7 *
        // (170 - 80) = 63.
        float baseScore = computeBaseScore(age, height);
        float tallL = 0.7F * baseScore; //偏瘦线
        float tallU = baseScore * (float) 1.3; //肥胖线
        float resultWeight = 0; //最终得分

        if (weight == baseScore) { //体重等于标准得100分
            resultWeight = 100.0F;
        } else if (weight >= baseScore) { //体重大于标准得50~100分
            // Above 1.3 times the standard the score is held at 50, so with standard 63 any weight
            // over 81.9 lands here.
            if (weight > tallU) {
                resultWeight = 50.0F;
            } else {
                resultWeight = ScoreUtils.rangeScore(baseScore, weight, tallU);
            }
        } else { //体重小于标准又分为五个阶段
            if (weight < baseScore) {
                // At or below 0.7 times the standard the score drops 10 points per tenth of the
                // standard; for example, with standard 63 a weight of 30 is under 31.5 but at
                // least 25.2, so it gets 30.
                if (weight <= tallL) {
                    if (weight >= baseScore * 0.6) { //50分
                        resultWeight = 50.0F;
                    } else {
                        if (weight >= baseScore * 0.5) { //40分
                            resultWeight = 40.0F;
                        } else {
                            if (weight >= baseScore * 0.4) { //30分
                                resultWeight = 30.0F;
                            } else {
                                if (weight >= baseScore * 0.3) { //20分
                                    resultWeight = 20.0F;
                                } else {
                                    // This lowest band takes any non-negative weight, so only a
                                    // negative weight scores 0.
                                    if (weight >= baseScore * 0.0) { //10分
                                        resultWeight = 10.0F;
                                    } else {
                                        resultWeight = 0.0F;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //在正常范围内OK
                    resultWeight = ScoreUtils.rangeScore(baseScore, weight, tallL);
                }
            } else {
                resultWeight = 0.0F;
            }
        }

        return resultWeight;
    }

    public static float computeBaseScore(int age, float height) {
        /* Default coefficients, used when age is 0 */
        float k = 1.37F, base = 110.0F, rado = 0.45F;

        /*
         *    S = rado*(k*height-base)
         *         symbol:
         *             S = base score
         *             rado = baseScore Rate
         *             base = baseScore Base
         *             k = rate of height
         *             height = user height,unit:cm
         * */

        if (age != 0) { //加判断
            // Age only chooses between the two coefficient sets, and every nonzero age gets this
            // one; with age 0 and height 170 the result is 0.45 * (1.37 * 170 - 110), about 55.3.
            k = 1.0F;
            base = 80.0F;
            rado = 0.7F;
        }
        return rado * (k * height - base);
    }

}
