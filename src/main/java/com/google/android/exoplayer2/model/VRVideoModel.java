/*
 * Maps a viewing direction, given as the angles theta and phi, to one entry of a fixed table of
 * video stream descriptors, and also looks entries up by name or by fovID. Each VRVideoInfo in
 * videoInfos pairs a name and an fovID with a model-matrix getter and a Region of angles. The bits
 * of fovID above the low six give a model code. The look-at methods keep only entries whose fovID
 * >> 6 equals the requested model, test each one's Region with Region.inside, and return the first
 * match or every match; they throw IllegalStateException when nothing fits. All state is static
 * and built once, and the name and fovID lookups fall back to videoInfos[0], "normal".
 */
package com.google.android.exoplayer2.model;

import android.opengl.Matrix;
import android.util.Log;

import java.util.ArrayList;

public final class VRVideoModel {
    /**
     * The pyramid10 and cubicmap entries get offset_0 and the biasoffset entries get offset_3;
     * VRVideoInfo.getOffset returns the value unchanged.
     */
    private static final float offset_0 = 0.f;
    private static final float offset_1 = 0.5f;
    private static final float offset_2 = 0.625f;
    private static final float offset_3 = 0.333f;
    /**
     * A 4x4 identity in the 16-float layout that android.opengl.Matrix uses. Every rotating getter
     * passes it to Matrix.rotateM as input, and the identity getters return this same array, so
     * writing into a returned matrix would change later results too.
     */
    private static final float[] Identity = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * A half-open box of angles: theta in [off_theta, off_theta + theta) and phi in [off_phi,
     * off_phi + phi), with phi folded into [0, 2*PI). The constructor takes the theta offset
     * before the phi offset, unlike the field order, so its arguments read (off_theta, off_phi,
     * theta extent, phi extent).
     */
    public static final class Region {
        public float off_phi, off_theta;
        public float theta, phi;

        public Region(float off_theta, float off_phi, float theta, float phi) {
            this.off_phi = off_phi;
            this.off_theta = off_theta;
            this.theta = theta;
            this.phi = phi;
        }

        /**
         * Theta gets no wrap handling. Phi is folded once, by adding 2*PI when negative, so an
         * input below -2*PI stays negative and misses every plain interval. Example with
         * pyramid10_front_region: theta 0.5*PI lies in [0.25*PI, 0.75*PI), and phi -1.0*PI becomes
         * 1.0*PI, which lies in [0.875*PI, 1.125*PI), so the result is true.
         */
        boolean inside(float theta, float phi) {
            boolean in_0 = false;
            boolean in_1 = false;
            if (phi < 0) {
                phi = phi + (float) (Math.PI * 2);
            }
            in_0 = theta >= this.off_theta && theta < this.theta + this.off_theta;
            // For a negative start, the first test shifts both sides by 2*PI and so equals phi in
            // [off_phi, off_phi + phi). The second test accepts phi in that range shifted up by
            // 2*PI. Every region built in this class has a non-negative off_phi.
            if (this.off_phi < 0) {
                if (phi + (Math.PI * 2) >= this.off_phi + (Math.PI * 2) && phi + (Math.PI * 2) < this.phi + (Math.PI * 2) + this.off_phi) {
                    in_1 = true;
                } else if (phi >= this.off_phi + (Math.PI * 2) && phi < this.phi + (Math.PI * 2) + this.off_phi) {
                    in_1 = true;
                }
            } else if (this.phi + this.off_phi > 6.307728999785756) {
                // region wraps around 2 * PI
                if (phi >= this.off_phi && phi < Math.PI * 2 || phi >= 0 && phi < this.phi + this.off_phi - (Math.PI * 2)) {
                    // This branch is reached when the region's end is above a bound a little over
                    // 2*PI, and it matches phi in [off_phi, 2*PI) or [0, end - 2*PI). A region
                    // ending exactly at 2*PI, such as REGION_ALL, takes the plain branch instead.
                    // Example: biasoffset_back_region ends at 2.25*PI, so phi 0.1*PI matches
                    // through the second range.
                    in_1 = true;
                }
            } else if (phi >= this.off_phi && phi < this.phi + this.off_phi) {
                // This is the plain, non-wrapping interval, with its upper end exclusive.
                in_1 = true;
            }

            // Both angles must match. Because the theta bound is exclusive, theta equal to (float)
            // PI falls outside REGION_ALL.
            return in_0 && in_1;
        }

        /**
         * Runs the same phi test as the two-angle form but with no theta bound. The look-at
         * methods use it for model 0b101, so biasoffset entries match on phi alone.
         */
        boolean inside(float phi) {
            boolean in = false;
            if (phi < 0) {
                phi = phi + (float) (Math.PI * 2);
            }
            if (this.off_phi < 0) {
                if (phi + (Math.PI * 2) >= this.off_phi + (Math.PI * 2) && phi + (Math.PI * 2) < this.phi + (Math.PI * 2) + this.off_phi) {
                    in = true;
                } else if (phi >= this.off_phi + (Math.PI * 2) && phi < this.phi + (Math.PI * 2) + this.off_phi) {
                    in = true;
                }
            } else if (this.phi + this.off_phi > 6.307728999785756) {
                // region wraps around 2 * PI
                if (phi >= this.off_phi && phi < Math.PI * 2 || phi >= 0 && phi < this.phi + this.off_phi - (Math.PI * 2)) {
                    in = true;
                }
            } else if (phi >= this.off_phi && phi < this.phi + this.off_phi) {
                in = true;
            }

            return in;
        }
    }

    //create a default function to return predefined Identity defaultMatrix for geometry without
    //overriding ModelMatrixGetter
    private static final VRVideoInfo.ModelMatrixGetter IdentityGetter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            // Returns the shared Identity array itself, so the normal, cubic and sphere entries
            // all receive one matrix object.
            return Identity;
        }
    };

    //reserved region for projection that each fovID is not bound to different projected regions
    private static final Region REGION_ALL = new Region(0, 0, (float) Math.PI, (float) (Math.PI * 2));








    /**transfer matrix and region parameters for front facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_front_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            // The front facet likewise returns Identity itself, while the other facet getters
            // build a fresh array on every call.
            return Identity;
        }
    };
    /**
     * Covers theta [0.25*PI, 0.75*PI) and phi [0.875*PI, 1.125*PI). The eight facet regions each
     * span 0.25*PI of phi, starting at 0.125*PI and stepping by 0.25*PI, so together they cover
     * the circle once with no overlap.
     */
    private static final Region pyramid10_front_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 0.875), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));
    /**
     * Covers phi [0.75*PI, 1.25*PI), twice the pyramid10 width and centred on the same phi of PI.
     */
    private static final Region biasoffset_front_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 0.75), (float) (Math.PI * 0.5), (float) (Math.PI * 0.5));

    /**transfer matrix and region parameters for front left facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_fl_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            // Matrix.rotateM writes a rotation of Identity by 45 degrees about y into the new
            // array. The facet rotations step 45 degrees for each 0.25*PI of phi: fl 45, left 90,
            // lb 135, back 180, br -135, right -90, rf -45, and front 0.
            Matrix.rotateM(matrix, 0, Identity, 0, 45.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers phi [1.125*PI, 1.375*PI) in the same theta band as the other facets.
     */
    private static final Region pyramid10_fl_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 1.125), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));


    /**transfer matrix and region parameters for left facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_left_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            Matrix.rotateM(matrix, 0, Identity, 0, 90.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers phi [1.375*PI, 1.625*PI).
     */
    private static final Region pyramid10_left_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 1.375), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));
    /**
     * Covers phi [1.25*PI, 1.75*PI), centred on 1.5*PI like pyramid10_left_region.
     */
    private static final Region biasoffset_left_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 1.25), (float) (Math.PI * 0.5), (float) (Math.PI * 0.5));

    /**transfer matrix and region parameters for back left facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_lb_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            Matrix.rotateM(matrix, 0, Identity, 0, 135.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers phi [1.625*PI, 1.875*PI), which ends where the wrapping back region begins.
     */
    private static final Region pyramid10_lb_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 1.625), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));

    /**transfer matrix and region parameters for back facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_back_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            // A rotation of 180 degrees is the same as -180, so the back facet faces opposite the
            // front.
            Matrix.rotateM(matrix, 0, Identity, 0, 180.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Ends at 2.125 * PI, so this facet wraps. It matches phi in [1.875 * PI, 2 * PI) and [0,
     * 0.125 * PI).
     */
    private static final Region pyramid10_back_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 1.875), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));
    /**
     * Ends at 2.25 * PI, so it wraps. It matches phi in [1.75 * PI, 2 * PI) and [0, 0.25 * PI).
     * The four biasoffset regions of 0.5 * PI each cover the whole circle.
     */
    private static final Region biasoffset_back_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 1.75), (float) (Math.PI * 0.5), (float) (Math.PI * 0.5));

    /**transfer matrix and region parameters for back right facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_br_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            Matrix.rotateM(matrix, 0, Identity, 0, -135.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers phi [0.125*PI, 0.375*PI), starting where the wrapped part of the back region ends.
     * Its -135 degree rotation equals +225.
     */
    private static final Region pyramid10_br_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 0.125), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));

    /**transfer matrix and region parameters for right facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_right_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            Matrix.rotateM(matrix, 0, Identity, 0, -90.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers phi [0.375*PI, 0.625*PI).
     */
    private static final Region pyramid10_right_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 0.375), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));
    /**
     * Covers phi [0.25*PI, 0.75*PI), centred on 0.5*PI like pyramid10_right_region.
     */
    private static final Region biasoffset_right_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 0.25), (float) (Math.PI * 0.5), (float) (Math.PI * 0.5));

    /**transfer matrix and region parameters for right front facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_rf_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            Matrix.rotateM(matrix, 0, Identity, 0, -45.f, 0.f, 1.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers phi [0.625*PI, 0.875*PI), closing the gap up to the front region.
     */
    private static final Region pyramid10_rf_region = new Region((float) (Math.PI * 0.25), (float) (Math.PI * 0.625), (float) (Math.PI * 0.5), (float) (Math.PI * 0.25));


    /**transfer matrix and region parameters for top facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_top_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            // The top and bottom getters rotate about the x axis instead of y, by +90 and -90
            // degrees.
            Matrix.rotateM(matrix, 0, Identity, 0, 90.f, 1.f, 0.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers theta [0, 0.25*PI) over all phi. With the facets' band [0.25*PI, 0.75*PI) and the
     * bottom band from 0.75*PI, the pyramid10 regions also tile theta.
     */
    private static final Region pyramid10_top_region = new Region((float) (Math.PI * 0), (float) (Math.PI * 0), (float) (Math.PI * 0.25), (float) (Math.PI * 2));


    /**transfer matrix and region parameters for bottom facet*/
    private static final VRVideoInfo.ModelMatrixGetter pyramid10_bottom_matrix_getter = new VRVideoInfo.ModelMatrixGetter() {
        @Override
        public float[] getModelMatrix() {
            float matrix[] = new float[16];
            Matrix.rotateM(matrix, 0, Identity, 0, -90.f, 1.f, 0.f, 0.f);
            return matrix;
        }
    };
    /**
     * Covers theta [0.75*PI, PI) over all phi.
     */
    private static final Region pyramid10_bottom_region = new Region((float) (Math.PI * 0.75), (float) (Math.PI * 0), (float) (Math.PI * 0.25), (float) (Math.PI * 2));


    /**
     * The order here matters: the look-ups return the first match, and index 0 ("normal") is the
     * fallback. fovID >> 6 gives each entry's model code: 1023 >> 6 = 15 for normal, 0 for cubic,
     * 64 >> 6 = 1 for sphere, 3 for pyramid10, 5 for biasoffset and 4 for cubicmap. The low six
     * bits number the facet; for example 0b0011001001 is model 3, facet 9 (front). The cubicmap
     * entries reuse the pyramid10 getters and regions.
     */
    private static final VRVideoInfo[] videoInfos = new VRVideoInfo[]{
            new VRVideoInfo("normal", 0b1111111111, IdentityGetter, REGION_ALL, 0.f),
            new VRVideoInfo("cubic", 0b0000000000, IdentityGetter, REGION_ALL, 0.f),
            new VRVideoInfo("sphere", 0b0001000000, IdentityGetter, REGION_ALL, 0.f),

            new VRVideoInfo("pyramid10-right", 0b0011000011, pyramid10_right_matrix_getter, pyramid10_right_region, offset_0),
            new VRVideoInfo("pyramid10-rb", 0b0011000100, pyramid10_br_matrix_getter, pyramid10_br_region, offset_0),
            new VRVideoInfo("pyramid10-back", 0b0011000101, pyramid10_back_matrix_getter, pyramid10_back_region, offset_0),
            new VRVideoInfo("pyramid10-bl", 0b0011000110, pyramid10_lb_matrix_getter, pyramid10_lb_region, offset_0),
            new VRVideoInfo("pyramid10-left", 0b0011000111, pyramid10_left_matrix_getter, pyramid10_left_region, offset_0),
            new VRVideoInfo("pyramid10-lf", 0b0011001000, pyramid10_fl_matrix_getter, pyramid10_fl_region, offset_0),
            new VRVideoInfo("pyramid10-front", 0b0011001001, pyramid10_front_matrix_getter, pyramid10_front_region, offset_0),
            new VRVideoInfo("pyramid10-fr", 0b0011001010, pyramid10_rf_matrix_getter, pyramid10_rf_region, offset_0),
            new VRVideoInfo("pyramid10-top", 0b0011001011, pyramid10_top_matrix_getter, pyramid10_top_region, offset_0),
            new VRVideoInfo("pyramid10-bottom", 0b0011001100, pyramid10_bottom_matrix_getter, pyramid10_bottom_region, offset_0),

            new VRVideoInfo("biasoffset-0.333-right", 0b0101001100, pyramid10_right_matrix_getter, biasoffset_right_region, offset_3),
            new VRVideoInfo("biasoffset-0.333-back", 0b0101001101, pyramid10_back_matrix_getter, biasoffset_back_region, offset_3),
            new VRVideoInfo("biasoffset-0.333-left", 0b0101001110, pyramid10_left_matrix_getter, biasoffset_left_region, offset_3),
            new VRVideoInfo("biasoffset-0.333-front", 0b0101001111, pyramid10_front_matrix_getter, biasoffset_front_region, offset_3),


            new VRVideoInfo("cubicmap_180_210-right", 0b0100000011, pyramid10_right_matrix_getter, pyramid10_right_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-rb", 0b0100000100, pyramid10_br_matrix_getter, pyramid10_br_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-back", 0b0100000101, pyramid10_back_matrix_getter, pyramid10_back_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-bl", 0b0100000110, pyramid10_lb_matrix_getter, pyramid10_lb_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-left", 0b0100000111, pyramid10_left_matrix_getter, pyramid10_left_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-lf", 0b0100001000, pyramid10_fl_matrix_getter, pyramid10_fl_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-front", 0b0100001001, pyramid10_front_matrix_getter, pyramid10_front_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-fr", 0b0100001010, pyramid10_rf_matrix_getter, pyramid10_rf_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-top", 0b0100001011, pyramid10_top_matrix_getter, pyramid10_top_region, offset_0),
            new VRVideoInfo("cubicmap_180_210-bottom", 0b0100001100, pyramid10_bottom_matrix_getter, pyramid10_bottom_region, offset_0),

    };

    /**
     * Describes one stream: its name for getVideoInfoFromName, its fovID for getVideoInfoFromFovID
     * and the model filter, its region for the look-at tests, and a getter for its geometry
     * rotation.
     */
    public static final class VRVideoInfo {
        public String name;
        public int fovID;

        //getter to enable reuse of defined matrix for geometry transformation
        ModelMatrixGetter modelMatrixGetter;
        public Region region;

        /**
         * The constructor stores the references as given, and the table shares getters and Regions
         * across entries, so changing a public field of one Region changes every entry built with
         * it.
         */
        public VRVideoInfo(String name, int fovID, ModelMatrixGetter modelMatrixGetter, Region region, float offset) {
            this.name = name;
            this.fovID = fovID;
            this.modelMatrixGetter = modelMatrixGetter;
            this.region = region;
            this.offset = offset;
        }

        /**
         * Read through getOffset; the table fills it from offset_0 or offset_3.
         */
        public float offset;

        public float[] getModelMatrix() {
            // Delegates on every call. Identity-based getters return the shared Identity array,
            // and the rotating getters return a newly built array.
            return modelMatrixGetter.getModelMatrix();
        }

        public float getOffset() {
            return this.offset;
        }

        //Interface supporting reusable matrix for geometry transformation
        public interface ModelMatrixGetter {
            float[] getModelMatrix();
        }
    }

    /**
     * Scans in table order for a case-insensitive name match, so "PYRAMID10-Front" finds
     * pyramid10-front. A null name and an unmatched name both give videoInfos[0].
     */
    public static VRVideoInfo getVideoInfoFromName(String name) {
        if (name != null) {
            for (int i = 0; i < videoInfos.length; i++) {
                if (videoInfos[i].name.equalsIgnoreCase(name)) {
                    return videoInfos[i];
                }
            }
        } else {
            return videoInfos[0];
        }
        //default to normal if failed to get default streams.
        return videoInfos[0];
    }

    /**
     * Returns the first entry whose fovID is equal. A value no entry carries, such as 2, gives
     * videoInfos[0].
     */
    public static VRVideoInfo getVideoInfoFromFovID(int fovID) {
        for (int i = 0; i < videoInfos.length; i++) {
            if (videoInfos[i].fovID == fovID) {
                return videoInfos[i];
            }
        }
        //default to normal if failed to get default streams.
        return videoInfos[0];
    }

    //Switch to select VideoInfo according to the current model
    public static VRVideoInfo getVideoInfoFromLookatPosition(int model, float theta, float phi) throws IllegalStateException {
        // Returns the first entry, in table order, whose model code equals model and whose region
        // holds the angles. Example: for model 3, theta 0.5*PI and phi -0.1*PI, phi folds to
        // 1.9*PI, which lies in the wrapped range of pyramid10-back, so that entry is returned.
        int i = 0;
        while (i < videoInfos.length) {
            //step 1, narrow down the streams in the same model
            if ((videoInfos[i].fovID >> 6) == model) {
                // step 2, find the right one to display

                switch (model) {
                    //cubic model
                    case 0b00:
                    //sphere model
                    case 0b01:
                        if (videoInfos[i].region.inside(theta, phi))
                            return videoInfos[i];
                        break;
                    // Only model 0b101 tests phi alone, so any theta picks a biasoffset stream.
                    // Every other case, including default for models 4 and 15, uses the two-angle
                    // test.
                    case 0b101:
                        if (videoInfos[i].region.inside(phi))
                            return videoInfos[i];
                        break;
                    case 0b010:
                        if (videoInfos[i].region.inside(theta, phi))
                            return videoInfos[i];
                        break;
                    default:
                        if (videoInfos[i].region.inside(theta, phi))
                            return videoInfos[i];
                        break;

                    case 0b11:
                        if (videoInfos[i].region.inside(theta, phi)) {
                            return videoInfos[i];
                        }
                        break;

                }
            }
            i++;
        }
        // Reached when no entry of that model holds the angles, for example for model 0b010, which
        // no table entry carries.
        Log.e("test", "can not find modle" + phi + model);

        // model(model) turns the code into a label for the message; theta and phi are printed with
        // %f.
        throw new IllegalStateException(String.format("missing stream in mode %s at [%f, %f]", model(model), theta, phi));
    }

    /**
     * Applies the same model filter and region tests but collects every match in table order
     * instead of returning the first. Model 0b11 has no case here and goes to default, which runs
     * the same two-angle test.
     */
    public static ArrayList<VRVideoInfo> getVRVideoInfoListFromLookatPostion(int model, float theta, float phi) throws IllegalStateException{
        int i = 0;
        ArrayList<VRVideoInfo> videoInfoList = new ArrayList<>();
        while (i < videoInfos.length) {
            //step 1, narrow down the streams in the same model
            if ((videoInfos[i].fovID >> 6) == model) {
                //step 2, find the right one to display

                switch (model) {
                    //cubic model
                    case 0b00: {
                        if (videoInfos[i].region.inside(theta, phi)) {
                            videoInfoList.add(videoInfos[i]);
                        }
                        break;
                    }
                    //sphere model
                    case 0b01: {
                        if (videoInfos[i].region.inside(theta, phi)) {
                            videoInfoList.add(videoInfos[i]);
                        }
                        break;
                    }
                    case 0b101:
                        if (videoInfos[i].region.inside(phi)) {
                            videoInfoList.add(videoInfos[i]);
                        }
                        break;
                    case 0b010:
                        if (videoInfos[i].region.inside(theta, phi)) {
                            videoInfoList.add(videoInfos[i]);
                        }
                        break;
                    default:
                        if (videoInfos[i].region.inside(theta, phi)) {
                            videoInfoList.add(videoInfos[i]);
                        }
                        break;
                }
            }
            i++;
        }

        // An empty result is logged and thrown, so a returned list always holds at least one
        // entry.
        if (videoInfoList.size() <= 0) {
            Log.e("test", "can not find modle" + phi + model);
            throw new IllegalStateException(String.format("missing stream in mode %s at [%f, %f]", model(model), theta, phi));
        } else {
            return videoInfoList;
        }
    }

    /**
     * Builds labels only for the exception messages. Codes 4 and 15, like any other unlisted code,
     * read "normal".
     */
    private static String model(int model) {
        switch (model) {
            case 0b00:
                return "cubic";
            case 0b01:
                return "sphere";
            case 0b10:
                return "pyramid6";
            case 0b11:
                return "pyramid10";
            case 0b101:
                return "offsetcubic";
            default:
                return "normal";
        }
    }
}
