/*
 * Lays out the screen panels and a 13 by 13 grid world, then scatters seven islands over it with
 * some randomness. initIsland must run before any getter, since every size and position is filled
 * in there; init_sizes goes first because placement needs the cell size, world height and mini-map
 * factors. Each island is kept as a cell number (row * 13 + column), as world pixel corners and as
 * mini-map pixels, all under the same index. Getters hand out the arrays themselves, not copies.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

import java.util.Random;

public class PlaceIsland {
    private final int screen_width, screen_height;
    private int no_x_grids,no_y_grids;
    private int ship_height, ship_width;
    private int grid_width, grid_height;
    private int mini_map_view_width, mini_map_view_height;
    private int situation_view_width, situation_view_height;
    private int concept_view_width, concept_view_height;
    private int joy_stick_view_height;
    private int world_height, world_width;
    /**
     * Equals the nine blocks of the 3x3 layout, less the centre block and one random block.
     */
    private final int NO_OF_ISLANDS = 7;
    private int island_width, island_height;
    private float minimap_factor_x, minimap_factor_y;
    private final int[] island_grid_pos = new int[NO_OF_ISLANDS];
    private final int[][] island_pixel_pos = new int[NO_OF_ISLANDS][2];
    private final int[][] island_minimap_pixel_pos = new int[NO_OF_ISLANDS][2];

    public PlaceIsland(int screen_width, int screen_height) {
        this.screen_height = screen_height;
        this.screen_width = screen_width;
    }

    /**
     * Returns 1 when cell (x, y) touches, diagonals included, any of the first index islands, else
     * 0; x is the row and y the column, decoded the same way init_island_positions encodes them.
     */
    private int check_closeness(int x, int y, int index) {
        int check = 0;
        for (int i = 0; i < index; i++) {
            int x1 = island_grid_pos[i] / no_y_grids;
            int y1 = (island_grid_pos[i] % no_x_grids);
            int diff_x = (x > x1) ? x - x1 : x1 - x;
            int diff_y = (y > y1) ? y - y1 : y1 - y;
            if (diff_x <= 1 && diff_y <= 1) {
                check = 1;
                break;
            }
        }
        return check;
    }

    /**
     * Column times cell width gives the left edge in world pixels.
     */
    private int get_pixel_pos_x(int grid_pos) {
        return (grid_pos % no_x_grids) * grid_width;
    }

    /**
     * Flips rows so row 0 sits at the top of a y-up world: cell 31 is row 2, so y = world_height -
     * 3 * grid_height, the cell's bottom edge.
     */
    private int get_pixel_pos_y(int grid_pos) {
        int grid_pos_column = grid_pos / no_y_grids;
        return world_height  - (grid_pos_column + 1) * grid_height;
    }

    /**
     * Uniform from 0 to 8 inclusive: one cell of a 3x3 block, or one block of the layout.
     */
    private int get_random() {
        int min = 0;
        int max = 8;
        Random rand = new Random();

        return rand.nextInt((max - min) + 1) + min;
    }

    private void init_island_positions() {
        int i, pos;
        do {
            pos = get_random();
        } while (pos == 4);
        int index = 0;
        // Place islands on the blocks of a 3x3 matrix
        for (i = 0; i < 9; i++) {
            // Skip the center block and one random block
            if ((i != 4) && (i != pos)) {
                int y;
                int x1 = 0;
                int y1 = 0;
                int x;
                int random = get_random();
                if (i != 0) {
                    x1 = i / 3;
                    y1 = i % 3;
                }
                // Check if islands are very close
                do {
                    int x2 = random / 3;
                    int y2 = random % 3;
                    // The nine blocks span cells 2 to 10 on each axis, since (13 - 9) / 2 = 2.
                    // Block 5 is row 1, column 2, and local cell 4 is (1, 1), giving x = 2 + 3 + 1
                    // = 6 and y = 2 + 6 + 1 = 9.
                    x = (no_y_grids - 3 * 3) / 2 + (3 * x1) + x2;
                    y = (no_x_grids - 3 * 3) / 2 + (3 * y1) + y2;
                    random = get_random();
                } while ((i != 0) && (check_closeness(x, y, index) == 1));
                island_grid_pos[index] = x * no_y_grids + y;
                island_pixel_pos[index][0] = get_pixel_pos_x(island_grid_pos[index]);
                island_pixel_pos[index][1] = get_pixel_pos_y(island_grid_pos[index]);
                island_minimap_pixel_pos[index][0] = (int) (minimap_factor_x * island_pixel_pos[index][0]);
                island_minimap_pixel_pos[index][1] = (int) (minimap_factor_y * island_pixel_pos[index][1]);
                // Seven blocks pass the filter, so the guard only stops the last increment, and
                // index ends at 6, the last slot.
                if (index < 6)
                    index += 1;
            }
        }
    }

    /**
     * For a 1080 by 1920 screen: the mini-map and situation strip are 384 high, the concept and
     * joystick rows 288, and the free area 1080 by 1248. That makes islands and cells 486 square,
     * the ship 162 by 81, the world 6318 square and the mini-map factor 384 / 6318, about 0.061.
     */
    private void init_sizes() {
        no_x_grids = 13;
        no_y_grids = 13;
        mini_map_view_height = (int) (screen_height * 0.2);
        mini_map_view_width = mini_map_view_height;
        situation_view_height = mini_map_view_height;
        situation_view_width = screen_width - mini_map_view_width;
        concept_view_height = (int) (screen_height * 0.15);
        concept_view_width = (int) (screen_width * 0.6);
        joy_stick_view_height = concept_view_height;
        int free_height = screen_height - (joy_stick_view_height + situation_view_height);
        int free_width = screen_width;
        // The island size is 45% of the smaller free dimension, so one cell always fits within the
        // free area.
        int island_dim = (int) ((0.45) * (free_height > free_width ? free_width : free_height));
        island_height = island_dim;
        island_width = island_dim;
        ship_height = (int) ((free_height > free_width) ? ((0.15) * free_width) : ((0.1) * free_height));
        ship_width = (int) (0.5 * ship_height);
        grid_height = island_dim;
        grid_width = island_dim;
        world_height = no_y_grids * island_height;
        world_width = no_x_grids * island_width;
        // Scale from world pixels to mini-map pixels; island mini-map positions are world
        // positions times these factors.
        minimap_factor_x = (float) mini_map_view_width / world_width;
        minimap_factor_y = (float) mini_map_view_height / world_height;
    }

    public int getConcept_view_height() {
        return concept_view_height;
    }

    public int getConcept_view_width() {
        return concept_view_width;
    }

    public int getIsland_height() {
        return island_height;
    }

    public int[][] getIsland_minimap_pixel_pos() {
        return island_minimap_pixel_pos;
    }

    public int getIsland_width() {
        return island_width;
    }

    /**
     * Reports 70% of the stored row height, not the row itself.
     */
    public int getJoy_stick_view_height() {
        return (int)(0.7f * joy_stick_view_height);
    }

    public int getMini_map_view_height() {
        return mini_map_view_height;
    }

    public int getMini_map_view_width() {
        return mini_map_view_width;
    }

    public float getMinimap_factor_x() {
        return minimap_factor_x;
    }

    public float getMinimap_factor_y() {
        return minimap_factor_y;
    }

    public int getNO_OF_ISLANDS() {
        return NO_OF_ISLANDS;
    }

    public int[][] getPositions() {
        return island_pixel_pos;
    }

    public int getShip_height() {
        return ship_height;
    }

    public int getShip_width() {
        return ship_width;
    }

    public int getSituation_view_height() {
        return situation_view_height;
    }

    public int getSituation_view_width() {
        return situation_view_width;
    }

    public int getWorld_height() {
        return world_height;
    }

    public int getWorld_width() {
        return world_width;
    }

    /**
     * Recomputes the sizes and draws a new random layout on each call.
     */
    public void initIsland() {
        init_sizes();
        init_island_positions();
    }
}
