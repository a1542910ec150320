/*
 * Fills each chunk with raw block-id sections. For each column it derives a base height from
 * biome-weighted 2D noise and fills everything below that height. Up to 10 blocks above it, a cell
 * is filled only where biome-weighted 3D density is high enough, and then the solid tops are
 * resurfaced. The biome grid is first set to DESERT and then rewritten to SKY for every column.
 * setBlock and getBlock use the same section layout that generateExtBlockSections returns.
 */
package ru.obrevia.spaceball.utils;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator;

public class ChunkGenA extends ChunkGenerator
{
	/**
	 * Stores the id in section y>>4 at index ((y&15)<<8)|(z<<4)|x, creating the 4096-entry section
	 * on first write. For example, x=3, y=70, z=5 goes to section 4, index 1619. Heights of 128
	 * and above are not written.
	 */
	void setBlock(int x,int y,int z,short[][] blocks,Material m)
	{
		if(y >= 128 || y < 0 || x > 16 || x < 0 || z > 16 || z < 0)
			return;
		if(blocks[y >> 4] == null)
			blocks[y >> 4] = new short[4096];
		blocks[y >> 4][((y & 0xF) << 8) | (z << 4) | x] =(short) m.getId();
	}
	
	/**
	 * Reads with the same layout as setBlock and returns 0 for out-of-range coordinates or for a
	 * section never allocated.
	 */
	short getBlock(int x,int y,int z,short[][] blocks)
	{
		if(y >= 256 || y < 0 || x > 16 || x < 0 || z > 16 || z < 0)
			return 0;
		if(blocks[y >> 4] == null)
			return 0;
		return blocks[y >> 4][((y & 0xF) << 8) | (z << 4) | x];
	}
	
	@Override
    public short[][] generateExtBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		
		Biomes.setWorld(world);
        // Holds one slot per 16-block section, left null until setBlock writes into it.
        short[][] result = new short[world.getMaxHeight() / 16][];
        
        BiomeGen bg = new BiomeGen(world);
        
        for (int xx = 0; xx < 16; ++xx) {
            for (int zz = 0; zz < 16; ++zz) {
                int rx = xx + (x * 16);
                int rz = zz + (z * 16);
                HashMap<Biomes,Double> biome_weights = bg.getBiomeWeights(rx,rz);
                biomes.setBiome(xx, zz, Biome.DESERT);
                int bedrock = sampleHeight(rx,rz,biome_weights);
                int maxHeight = bedrock + 10;
                double cutoff = 0.3;
                
                // Up to the base height every cell is solid; above it, a cell is solid only where
                // the weighted density exceeds 0.3.
                for (int y2 = 0; y2 < maxHeight; ++y2) {
                	if(y2 > bedrock)
                	{
                		double density = sampleDensity(rx,y2,rz,biome_weights);
                		if(density > cutoff)
                		{
                			setBlock(xx, y2, zz, result, Material.SANDSTONE);
                		}
                	}else setBlock(xx, y2, zz, result, Material.SANDSTONE);
                }
                
                setBlock(xx,bedrock,zz,result,Material.SANDSTONE);
                setBlock(xx,bedrock-1,zz,result,Material.SANDSTONE);
                setBlock(xx,bedrock-2,zz,result,Material.SANDSTONE);
                
                // For each solid cell with air directly above it, sets that cell and up to two
                // solid cells below it to SANDSTONE.
                for (int y2 = bedrock+1; y2 > bedrock && y2 < maxHeight; ++y2) {
                	short block1 = getBlock(xx,y2,zz,result);
                	short block2 = getBlock(xx,y2+1,zz,result);
                	if(block1 != Material.AIR.getId() && block2 == Material.AIR.getId())
                	{
                		setBlock(xx,y2,zz,result,Material.SANDSTONE);
                		short bl1 = getBlock(xx,y2-1,zz,result);
                		short bl2 = getBlock(xx,y2-2,zz,result);
                		if(bl1 != Material.AIR.getId())
                			setBlock(xx,y2-1,zz,result,Material.SANDSTONE);
                		if(bl2 != Material.AIR.getId())
                			setBlock(xx,y2-2,zz,result,Material.SANDSTONE);
                	}
                }
            }
        }
        for (int xx = 0; xx < 16; ++xx) {
            for (int zz = 0; zz < 16; ++zz) {
            	for(int y2 = 0;y2 < 256;++y2)
            	{
            		biomes.getBiome(xx, zz);
            		
            		// Overwrites the DESERT set earlier, so every column ends as SKY.
            		biomes.setBiome(xx, zz, Biome.SKY);
            	}
            }
        }
        
        return result;
	}
	
	private double sampleDensity(int x,int y,int z,HashMap<Biomes,Double> biome_weights)
	{
		double result = 0;
		for(Biomes biome : biome_weights.keySet())
		{
			double weight = biome_weights.get(biome);
			result+=biome.generator.sample3d(x,y,z)*weight;
		}
		
		return result;
	}
	/**
	 * Sums each biome's scaled 2D sample times its weight, adds 64 and truncates. Weights 0.5 and
	 * 0.5 with samples 4 and 9 give 6.5, so the height is 70.
	 */
	private int sampleHeight(int x,int z,HashMap<Biomes,Double> biome_weights)
	{
		double result = 0;
		for(Biomes biome : biome_weights.keySet())
		{
			double weight = biome_weights.get(biome);
			result+=biome.generator.sampleScaled(x,z)*weight;
		}
		
		return (int) (result + 64);
	}
}
