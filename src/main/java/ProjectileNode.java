/** The node that holds a Projectile in ProjectileStore.projectiles. */
final class ProjectileNode extends Resource {
	/**
	 * Holds the projectile by reference, so changes to it show through the node.
	 */
	Projectile projectile;

	ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}
}
